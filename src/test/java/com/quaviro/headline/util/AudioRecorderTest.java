/*
 * Checks AudioRecorder under Robolectric, using its AudioRecordEvent posts as evidence: a
 * recording starts only once and posts its file on stop, it stops by itself at the time limit, it
 * recovers from a failed start and a throwing stop, and playback pauses, resumes, stops and
 * reaches a natural end. It also checks that deletion accepts bare names or full paths.
 */
package com.quaviro.headline.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Looper;

import com.quaviro.headline.AppConstants;
import com.quaviro.headline.eventbus.EventBus;
import com.quaviro.headline.events.AudioRecordEvent;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.TimeUnit;

import io.reactivex.observers.TestObserver;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AudioRecorderTest {
    /**
     * A new observer is attached before each test, so it captures every post that test causes.
     */
    private TestObserver<AudioRecordEvent> events;

    @Before
    public void mountStorageAndListen() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        events = EventBus.getInstance().toObservable(AudioRecordEvent.class).test();
    }

    @After
    public void stopListening() {
        events.dispose();
        // reset() removes the computation scheduler override installed by the time-limit test, so
        // later tests run on real schedulers again.
        RxJavaPlugins.reset();
    }

    @Test
    public void recordingStartsOnceAndStopPostsItsFile() {
        AudioRecorder recorder = new AudioRecorder().setEventId("voiceRecord_call");
        assertTrue(recorder.startRecording("memo.m4a"));
        // A second start during recording returns false and keeps the first recording, whose file
        // is the one reported on stop.
        assertFalse(recorder.startRecording("other.m4a"));

        recorder.stopRecording();
        assertFalse(recorder.isRecording());
        events.assertValueCount(1);
        assertEquals("voiceRecord_call", events.values().get(0).getEventId());
        // A bare name is placed under AUDIO_DIR, which ends in a slash, so the expected path is a
        // plain concatenation.
        assertEquals(AppConstants.AUDIO_DIR + "memo.m4a", events.values().get(0).getFilePath());
    }

    @Test
    public void recordingStopsByItselfAfterMaxRecordSeconds() {
        TestScheduler clock = new TestScheduler();
        // Sending the computation scheduler to a TestScheduler lets the test move the clock by
        // hand, so the limit timer fires only when the clock is advanced.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        AudioRecorder recorder = new AudioRecorder().setEventId("voiceRecord_call").setMaxRecordSeconds(1);
        assertTrue(recorder.startRecording("limited.m4a"));

        // With a 1-second limit, the recording is still running at 999 ms; one more millisecond
        // reaches 1000 ms, stops it and posts one event.
        clock.advanceTimeBy(999, TimeUnit.MILLISECONDS);
        assertTrue(recorder.isRecording());
        clock.advanceTimeBy(1, TimeUnit.MILLISECONDS);
        assertFalse(recorder.isRecording());
        events.assertValueCount(1);
    }

    /** The recorder's native side as on a device before any audio has come in: stop() throws. */
    @Implements(MediaRecorder.class)
    public static class NoAudioYetMediaRecorder {
        @Implementation
        protected void stop() {
            throw new IllegalStateException("no audio recorded");
        }
    }

    @Test
    @Config(shadows = NoAudioYetMediaRecorder.class)
    public void failedStartAndEarlyStopReleaseTheRecorder() {
        AudioRecorder recorder = new AudioRecorder().setEventId("voiceRecord_call");
        // The name points into a subfolder the test never creates, so the start fails; the next
        // start succeeds, which shows the failed attempt left the recorder free.
        assertFalse(recorder.startRecording("missing/memo.m4a"));
        assertTrue(recorder.startRecording("memo.m4a"));

        // stop() throws under this shadow, yet stopRecording returns normally, clears the
        // recording state and allows a new start.
        recorder.stopRecording();
        assertFalse(recorder.isRecording());
        assertTrue(recorder.startRecording("memo.m4a"));
    }

    @Test
    public void playbackPausesResumesStopsAndReportsItsNaturalEnd() {
        String clip = "/sdcard/clip.m4a";
        // Registering a 2000 ms duration for the clip lets the shadow player reach its end when
        // the looper is idled later.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip), new ShadowMediaPlayer.MediaInfo(2000, 0));
        AudioRecorder player = new AudioRecorder().setEventId("voicePlay_call");

        assertTrue(player.startPlaying(clip, RuntimeEnvironment.getApplication()));
        // Starting again while the clip plays returns false.
        assertFalse(player.startPlaying(clip, RuntimeEnvironment.getApplication()));
        player.pausePlaying();
        assertFalse(player.isPlaying());
        player.resumePlaying();
        assertTrue(player.isPlaying());
        player.stopPlaying();
        assertFalse(player.isPlaying());
        // After the explicit stop, two events have been posted, and the later one carries the play
        // event ID.
        assertEquals(2, events.valueCount());
        assertEquals("voicePlay_call", events.values().get(1).getEventId());

        assertTrue(player.startPlaying(clip, RuntimeEnvironment.getApplication()));
        // Idling the main looper for the clip's 2000 ms lets playback finish, which ends playing
        // and posts a third event with its own end ID.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertFalse(player.isPlaying());
        assertEquals("voicePlayEnd_call", events.values().get(2).getEventId());
    }

    @Test
    public void deletingTakesBareNamesUnderAudioDirAndPaths() throws Exception {
        // initRecordDir returns the audio directory, so this file sits where deleteRecording looks
        // for a bare name.
        File bare = new File(new AudioRecorder().initRecordDir(), "bare.m4a");
        File elsewhere = File.createTempFile("clip", ".m4a");
        assertTrue(bare.createNewFile());

        assertTrue(AudioRecorder.getInstance().deleteRecording("bare.m4a"));
        assertTrue(AudioRecorder.getInstance().deleteRecording(elsewhere.getAbsolutePath()));
        assertFalse(bare.exists() || elsewhere.exists());
        // Deleting the same name again returns false because the file is already gone.
        assertFalse(AudioRecorder.getInstance().deleteRecording("bare.m4a"));
    }
}
