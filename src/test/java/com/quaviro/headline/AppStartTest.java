/*
 * Robolectric checks of application start-up: the push registration ID ends up stored as the
 * channel ID, the launcher intent opens MainActivity, and the static context, paths and flag hold
 * the values the app publishes.
 */
package com.quaviro.headline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.api.JPushInterface;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startStoresPushIdAsChannelIdAndLauncherOpensMainActivity() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String registrationId = JPushInterface.getRegistrationID(app);
        // getRegistrationID returns an empty string until init has stored an ID, so a non-empty
        // value shows that init ran before the test.
        assertFalse(registrationId.isEmpty());
        // The null default makes a missing key fail the comparison instead of matching an empty
        // ID.
        assertEquals(registrationId, app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE)
                .getString(AppConstants.CHANNEL_ID_KEY, null));

        assertTrue(LaunchApp.launch() instanceof MainActivity);
    }

    @Test
    public void staticPathsContextAndFlagWorkAsWritten() {
        assertSame(RuntimeEnvironment.getApplication(), BApplication.getAppContext());
        assertEquals(Environment.getExternalStorageDirectory().getAbsolutePath(), BApplication.getExternalStoragePath());
        // Both directories end in a slash, so callers can append a file name directly.
        assertEquals(AppConstants.EXTERNAL_STORAGE_PATH + "/bingo/log/crash/", AppConstants.CRASH_LOG_DIR);
        assertEquals(AppConstants.EXTERNAL_STORAGE_PATH + "/bingo/audio/", AppConstants.AUDIO_DIR);
        assertEquals("/mnt/extsd", AppConstants.EXTSD_PATH);

        // Setting the flag both ways shows that it reads back whatever was written last.
        SharedFlag.setEnabled(true);
        assertTrue(SharedFlag.isEnabled());
        SharedFlag.setEnabled(false);
        assertFalse(SharedFlag.isEnabled());
    }
}
