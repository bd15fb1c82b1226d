package com.quaviro.headline.util;

import android.os.Environment;

import com.quaviro.headline.BApplication;

import java.io.File;

/**
 * 存储辅助类
 */
public class StorageHelper {

    public static boolean isExternalStorageAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * Makes the folder with its parents; true when it exists afterwards.
     */
    public static boolean makeDirs(String path) {
        File dir = new File(path);
        return dir.mkdirs() || dir.isDirectory();
    }

    /**
     * An absolute path as it is, a relative one under the external storage path.
     */
    public static String resolvePath(String path) {
        if (new File(path).isAbsolute()) {
            return path;
        }
        return new File(BApplication.getExternalStoragePath(), path).getAbsolutePath();
    }
}
