/*
 * Calls the installed crash handler directly and checks both of its effects: one crash log in the
 * crash directory that holds the version, the exception and its stack trace, and an alarm whose
 * PendingIntent restarts MainActivity.
 */
package com.quaviro.headline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import com.quaviro.headline.util.CrashHandler;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {

    @Test
    public void crashIsLoggedAndMainActivityRestartedByAlarm() throws Exception {
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        // The application must already have installed the CrashHandler singleton as the default
        // uncaught-exception handler.
        assertSame(CrashHandler.getInstance(), handler);
        // Storage is reported as mounted before the crash; this is the state
        // StorageHelper.isExternalStorageAvailable checks.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File dir = new File(AppConstants.CRASH_LOG_DIR);

        handler.uncaughtException(Thread.currentThread(), new IllegalStateException("page bridge broke"));

        File[] logs = dir.listFiles();
        // Exactly one file is expected, so one crash writes one log into a directory with no
        // earlier logs in this run.
        assertEquals(1, logs.length);
        assertTrue(logs[0].getName().startsWith("crash-"));
        String log = new String(Files.readAllBytes(logs[0].toPath()), StandardCharsets.UTF_8);
        assertTrue(log.contains("versionName=1.0.0"));
        assertTrue(log.contains("java.lang.IllegalStateException: page bridge broke"));
        // A frame names this class because the exception was created inside this test method.
        assertTrue(log.contains("at " + CrashHandlerTest.class.getName()));

        Application app = RuntimeEnvironment.getApplication();
        // Robolectric's alarm shadow exposes the scheduled alarm; its operation is the
        // PendingIntent whose saved Intent is checked.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        assertNotNull(alarm);
        Intent restart = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
    }
}
