/*
 * Exercises PermissionActivity's bookkeeping through MainActivity: getDeniedPermissions filters
 * out granted permissions, requestPermissions2 links a generated request code to a callback that
 * runs once even when its result arrives twice, and startActivityWithResult either routes a result
 * to its callback or returns -1 when no activity can handle the intent.
 */
package com.quaviro.headline;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class PermissionActivityTest {

    /**
     * JUnit creates a new instance of the class for each test method, so each test gets a freshly
     * set-up activity.
     */
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    @Test
    public void permissionCallbackRunsOnceAndDeniedListsOnlyUngranted() {
        // Only CAMERA is granted, so RECORD_AUDIO is the single entry left in the denied list.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        assertEquals(Collections.singletonList(Manifest.permission.RECORD_AUDIO),
                activity.getDeniedPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO));

        String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
        List<int[]> calls = new ArrayList<>();
        activity.requestPermissions2(permissions, (asked, results) -> calls.add(results));
        // The generated code is taken from the shadow's last permission request, and it must be
        // 1000 or above.
        int code = shadowOf(activity).getLastRequestedPermission().requestCode;
        assertTrue(code >= 1000);

        int[] results = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED};
        activity.onRequestPermissionsResult(code, permissions, results);
        // Delivering the same code a second time adds no call, so the callback is dropped after
        // its first result.
        activity.onRequestPermissionsResult(code, permissions, results);
        assertEquals(1, calls.size());
        assertArrayEquals(results, calls.get(0));
    }

    @Test
    public void activityResultReachesItsCallbackAndUnhandledIntentGivesMinusOne() {
        List<Object> got = new ArrayList<>();
        PermissionActivity.ResultCallback callback = (resultCode, resolver, data) -> {
            got.add(resultCode);
            got.add(data);
        };
        int code = activity.startActivityWithResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), callback);
        // The code returned to the caller must match the request code that the started intent
        // carried.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(code, started.requestCode);

        Intent picked = new Intent().putExtra("picked", "photo.jpg");
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, picked);
        assertEquals(Activity.RESULT_OK, got.get(0));
        assertSame(picked, got.get(1));

        // With checkActivities on, an intent that resolves to no activity fails to start, and
        // startActivityWithResult reports that failure as -1.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertEquals(-1, activity.startActivityWithResult(new Intent("com.quaviro.headline.NO_SUCH_SCREEN"), callback));
    }
}
