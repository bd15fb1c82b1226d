/*
 * Base activity that turns permission requests and activity-for-result launches into one-shot
 * callbacks. Each request takes a code from a shared counter and registers its callback in a
 * SparseArray under that code. The matching system callback, onRequestPermissionsResult or
 * onActivityResult, looks the callback up, removes it and invokes it. Codes with no registered
 * callback fall through to the superclass. Below API 23 no permission request is sent, and the
 * current grant state is reported instead.
 */
package com.quaviro.headline;

import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.SparseArray;

import java.util.ArrayList;

public class PermissionActivity extends AppCompatActivity {

    public interface PermissionCallback {
        void onResult(String[] permissions, int[] grantResults);
    }

    public interface ResultCallback {
        void onResult(int resultCode, ContentResolver resolver, Intent data);
    }

    public static final int REQUEST_CODE_100 = 100;
    public static final int REQUEST_CODE_101 = 101;
    public static final int REQUEST_CODE_102 = 102;
    public static final int REQUEST_CODE_103 = 103;
    public static final int REQUEST_CODE_104 = 104;
    public static final int REQUEST_CODE_105 = 105;
    public static final int REQUEST_CODE_106 = 106;

    /**
     * Pending permission callbacks keyed by request code. An entry lives from requestWithCallback
     * until the matching result arrives.
     */
    private final SparseArray<PermissionCallback> permissionCallbacks = new SparseArray<PermissionCallback>();
    /**
     * Pending result callbacks keyed by request code. The field is protected, so subclasses can
     * read or add entries.
     */
    protected SparseArray<ResultCallback> activityResultCallbacks = new SparseArray<ResultCallback>();
    /**
     * Offset into the code range 1000 to 1099. Permission requests and activity-result requests
     * share it.
     */
    private int requestCodeCounter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Return permissions that denied
     *
     * @return permissions array
     */
    public ArrayList<String> getDeniedPermissions(String... permissions) {
        // Keeps the input order. An empty argument list gives an empty list.
        ArrayList<String> result = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            final String permission = permissions[i];
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                result.add(permission);
            }

        }
        return result;
    }

    /**
     * Request permissions and report the results to the callback
     *
     * @param permissions permissions required to request
     */
    public void requestPermissions2(final String[] permissions, final PermissionCallback callback) {
        // When no request is sent, the callback still fires, posted to the UI thread, with each
        // permission's current state.
        if (!requestWithCallback(permissions, callback)) {
            this.runOnUiThread(new Runnable() {
                public void run() {
                    int[] results = new int[permissions.length];
                    for (int i = 0; i < permissions.length; i++) {
                        results[i] = hasPermission(permissions[i]) ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
                    }
                    callback.onResult(permissions, results);
                }
            });
        }
    }

    /**
     * Do we have the specified permission?
     */
    public boolean hasPermission(String permission) {
        final int pid = Process.myPid();
        final int uid = Process.myUid();
        // Checks this process's own pid and uid, so the result reflects what the app holds right
        // now.
        return checkPermission(this, permission, pid, uid) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Any RuntimeException from the check is reported as PERMISSION_DENIED.
     */
    public static int checkPermission(Context ctx, String permission, int pid, int uid) {
        try {
            return ctx.checkPermission(permission, pid, uid);
        } catch (RuntimeException e) {
            return PackageManager.PERMISSION_DENIED;
        }
    }

    /**
     * Request permissions with request code and register a callback associated
     * with the request code. It will be unregistered when the callback is called
     *
     * @param permissions permissions required to request
     */
    private boolean requestWithCallback(String[] permissions, PermissionCallback callback) {
        // Runtime permission requests exist only from API 23. Returning false sends the caller to
        // the fallback path.
        if (Build.VERSION.SDK_INT < 23) {
            return false;
        }
        int r = nextRequestCode();
        permissionCallbacks.put(r, callback);
        this.requestPermissions(permissions, r);
        return true;
    }

    private int nextRequestCode() {
        // Cycles through 1000 to 1099. A counter of 0 gives 1000, and a counter of 99 gives 1099
        // and wraps back to 0. If a code is reused while its earlier request is still pending, the
        // new callback replaces the old one in the SparseArray.
        int code = 1000 + requestCodeCounter;
        requestCodeCounter = (requestCodeCounter + 1) % 100;
        return code;
    }

    public int startActivityWithResult(Intent intent, ResultCallback callback) {
        int requestCode = nextRequestCode();
        try {
            // If no activity can handle the intent, the method returns -1 and registers nothing,
            // but the code it took is still used up.
            startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException ex) {
            return -1;
        }
        registerResultCallback(requestCode, callback);
        return requestCode;
    }

    private void registerResultCallback(int requestCode, ResultCallback callback) {
        activityResultCallbacks.put(requestCode, callback);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        ResultCallback callback = activityResultCallbacks.get(requestCode);
        // Removed before the call, so each callback runs once and a later reuse of the code starts
        // empty.
        activityResultCallbacks.delete(requestCode);
        if (callback != null) {
            callback.onResult(resultCode, getContentResolver(), data);
        } else {
            // Call up for theoretical callbacks
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Callback received when a permissions request has been completed.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // First check registered callbacks of calling requestPermission from
        // current activity directly
        PermissionCallback callback = permissionCallbacks.get(requestCode);
        // Follows the same one-shot rule as activity results. Unknown codes go to the superclass.
        permissionCallbacks.delete(requestCode);
        if (callback == null) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        } else {
            callback.onResult(permissions, grantResults);
        }
    }

}
