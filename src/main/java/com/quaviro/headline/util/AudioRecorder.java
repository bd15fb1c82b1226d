/*
 * Records microphone audio to files under AppConstants.AUDIO_DIR and plays audio files back.
 * Stops, pauses and playback ends are reported as AudioRecordEvent posts on the EventBus. One
 * shared instance is normally used through getInstance. The recording and playing flags gate each
 * start, so a second start while one is active returns false. A recording stops on request or
 * after maxRecordSeconds through an RxJava timer, and stopRecording tears down both the recorder
 * and that timer.
 */
package com.quaviro.headline.util;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.util.Log;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import com.quaviro.headline.AppConstants;
import com.quaviro.headline.eventbus.EventBus;
import com.quaviro.headline.events.AudioRecordEvent;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

/**
 * 录音辅助类
 *
 */
public class AudioRecorder {

    private static final String TAG = "AudioRecorder";
    /**
     * Created lazily by getInstance and then reused.
     */
    private static AudioRecorder instance;
    private MediaRecorder recorder;

    private MediaPlayer player;

    private String recordDir;

    /**
     * Set only after start() succeeds, and cleared by stopRecording.
     */
    private boolean recording = false;
    /**
     * Cleared by pausePlaying, stopPlaying and playback completion.
     */
    private boolean playing = false;

    public boolean isRecording() {
        return recording;
    }

    public boolean isPlaying() {
        return playing;
    }

    public AudioRecorder() {
        initRecordDir();
    }

    /**
     * Echoed in the events from stopRecording, pausePlaying and stopPlaying, so listeners can
     * match an event to its request.
     */
    private String eventId;

    public AudioRecorder setEventId(String eventId) {
        this.eventId = eventId;
        return this;
    }

    public static AudioRecorder getInstance() {

        if (instance == null) {
            synchronized (AudioRecorder.class) {
                instance = new AudioRecorder();
            }
        }
        return instance;
    }

    /**
     * 初始化录音目录，外部存储不可用时返回空字符串
     */
    public String initRecordDir() {

        // When storage is unavailable, returns an empty string and leaves recordDir as it was,
        // which is null if it was never set.
        if (StorageHelper.isExternalStorageAvailable()) {
            recordDir = AppConstants.AUDIO_DIR;
            StorageHelper.makeDirs(recordDir);
        }else {
            return "";
        }

        return recordDir;
    }

    /**
     * Seconds before the auto-stop timer ends a recording. It is read when startRecording runs, so
     * a change affects only later recordings.
     */
    public int maxRecordSeconds = 60;

    public AudioRecorder setMaxRecordSeconds(int maxRecordSeconds) {
        this.maxRecordSeconds = maxRecordSeconds;
        return this;
    }

    private Disposable stopListener;

    private String filePath;

    public boolean startRecording(String fileName) {
        if (!recording) {
            recorder = new MediaRecorder();

            // No separator is added here, so recordDir must end with one. AUDIO_DIR does, so a.m4a
            // becomes AUDIO_DIR followed by a.m4a.
            this.filePath = this.recordDir + fileName;

            try {
                recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
                recorder.setOutputFile(filePath);
                recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
                recorder.setAudioEncodingBitRate(96000);

                // MediaRecorder needs its source, format, output file and encoder set in this
                // order, then prepare() before start().
                recorder.prepare();
                recorder.start();

                recording = true;
                // Observable.timer emits once after the delay on RxJava's computation scheduler,
                // so the auto-stop runs off the calling thread. With the default of 60, recording
                // ends 60 seconds after it starts.
                stopListener = Observable.timer(maxRecordSeconds, TimeUnit.SECONDS).subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long ignored) {
                        stopRecording();
                    }
                });

            } catch (IOException e) {
                Log.e(TAG, "startRecord failed");
                // Releases the partly built recorder. This call also posts a stop event, even
                // though nothing was recorded.
                stopRecording();
                return false;
            }
            return true;
        }

        return false;
    }

    public void stopRecording() {
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                // stop() throws when the recorder never started or captured no audio yet.
                Log.e(TAG, "stopRecord failed");
            }
            // Release and reset happen whether or not stop() succeeded, so a new recording can
            // start afterwards.
            recorder.release();
            recording = false;
            recorder = null;
        }

        if (stopListener != null) {
            // Cancels the pending auto-stop so that a manual stop is not followed by a second stop
            // later.
            stopListener.dispose();
        }

        // Posted on every call, including when no recorder was active, with the last filePath.
        EventBus.getInstance().post(new AudioRecordEvent(eventId, filePath, true));
    }

    public boolean startPlaying(String sourceFile, Context context) {

        if (!playing) {
            player = new MediaPlayer();

            try {
                player.setDataSource(sourceFile);
                // When playback reaches its end, the player is released and an event with the
                // fixed id voicePlayEnd_call is posted. The event carries filePath, not
                // sourceFile.
                player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        if (player != null) {
                            player.stop();
                            player.release();
                            player = null;
                            playing = false;
                        }

                        EventBus.getInstance().post(new AudioRecordEvent("voicePlayEnd_call", filePath, true));
                    }
                });

                // prepare() is synchronous, so a local file is ready before start() is called.
                player.prepare();
                player.start();

                playing = true;

                return true;
            } catch (IOException e) {
                Log.e(TAG, "startPlaying failed");
                // On failure the player is released and the method returns false. playing stays
                // false.
                player.release();
                player = null;
            }

        }

        return false;
    }

    public void pausePlaying() {
        if (player != null && playing) {
            player.pause();
            // Clears playing but keeps the player, which is what lets resumePlaying restart it.
            playing = false;

            EventBus.getInstance().post(new AudioRecordEvent(eventId, filePath, true));
        }
    }

    public void resumePlaying() {
        if (player != null && !playing) {
            player.start();
            playing = true;
        }
    }

    public void stopPlaying() {

        if (player != null) {
            player.stop();
            player.release();
            player = null;
            playing = false;

            EventBus.getInstance().post(new AudioRecordEvent(eventId, filePath, true));
        }
    }

    public boolean deleteRecording(String recordFile) {
        // A bare name with no slash is resolved under the record folder: a.m4a becomes AUDIO_DIR
        // plus / plus a.m4a, and File collapses the doubled separator.
        if (recordFile.lastIndexOf("/") == -1) {
            recordFile = AudioRecorder.getInstance().initRecordDir() + File.separator + recordFile;
        }

        File file = new File(recordFile);
        if (file.exists()) {
            file.delete();
            // Returns true whenever the file existed, without checking the result of delete().
            return true;
        } else {
            Log.e(TAG, "文件不存在");
            return false;
        }
    }

}
