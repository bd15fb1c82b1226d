/*
 * Replaces the default uncaught-exception handler with one that shows a toast, collects version
 * and device fields, and writes them with the stack trace to a timestamped file under
 * AppConstants.CRASH_LOG_DIR. It then schedules MainActivity to restart 300 ms later and kills the
 * process. init must run once with a context, as BApplication does, before any crash. It keeps the
 * previous handler, which is used only when handleException reports the throwable as not handled.
 */
package com.quaviro.headline.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.quaviro.headline.AppConstants;
import com.quaviro.headline.MainActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.Thread.UncaughtExceptionHandler;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 异常处理工具
 */
public class CrashHandler implements UncaughtExceptionHandler {
    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static CrashHandler instance;

    private Context context;
    /**
     * The handler that was in place before init, kept for the fallback path.
     */
    private UncaughtExceptionHandler defaultHandler;

    /**
     * Reused across calls. Each collection overwrites the same keys, so the map holds only the
     * latest snapshot.
     */
    private Map<String, String> deviceInfo;

    private SimpleDateFormat dateFormat;

    private CrashHandler() {
        deviceInfo = new HashMap<String, String>();
        // The pattern uses underscores instead of colons, so the formatted time can go into file
        // names.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH_mm_ss");
    }

    public static CrashHandler getInstance() {
        if (instance == null) instance = new CrashHandler();
        return instance;
    }

    public void init(Context context) {
        this.context = context;
        // Captured before the replacement. Reversing these two lines would store this handler as
        // its own fallback.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        // 打印异常详情，便于发现异常
        e.printStackTrace();
        // handleException returns false only for a null throwable, so the default handler runs
        // only in that case and only if one exists. Every non-null throwable, and a null one when
        // there is no default handler, takes the restart path.
        if (!handleException(e) && defaultHandler != null) {
            defaultHandler.uncaughtException(t, e);
        } else {
            // 当异常已处理或者默认处理器为空时，自动重启应用
            Intent intent = new Intent(context, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);// 如果Task栈中有Activity的实例，就把它关闭
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across crashes and
            // updates its extras.
            PendingIntent restartIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            // The alarm fires 300 ms later using RTC, which does not wake a sleeping device. The
            // process is killed right after scheduling, so the restart comes from the alarm.
            AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            //重启应用，得使用PendingIntent
            manager.set(AlarmManager.RTC, System.currentTimeMillis() + 300, restartIntent);
            // 结束进程
            android.os.Process.killProcess(android.os.Process.myPid());
        }

    }

    /**
     * 异常处理逻辑
     *
     * @param e 异常封装类
     * @return 当前异常是否被处理
     */
    public boolean handleException(Throwable e) {
        if (e == null) {
            return false;
        }

        // 使用 toast 弹出程序即将退出提示
        new Thread() {
            @Override
            public void run() {
                // The crashing thread may have no Looper, so this thread creates its own for the
                // Toast. loop() then blocks this thread until the process is killed.
                Looper.prepare();
                Toast.makeText(context, "很抱歉,程序出现异常,即将重启", Toast.LENGTH_SHORT).show();
                Looper.loop();
            }
        }.start();

        e.printStackTrace();
        // Collected first so that saveCrashLog finds the fields in deviceInfo.
        collectDeviceInfo(context);

        // 保存错误报告
        saveCrashLog(e);
        return true;
    }

    public void collectDeviceInfo(Context context) {

        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (pi != null) {
                // A missing versionName is written as the text null.
                String versionName = pi.versionName == null ? "null" : pi.versionName;
                String versionCode = pi.versionCode + "";
                deviceInfo.put("versionName", versionName);
                deviceInfo.put("versionCode", versionCode);

                // These keys keep a trailing colon, so their lines read like OS Version:=value.
                deviceInfo.put("OS Version:", Build.VERSION.RELEASE + "_" + Build.VERSION.SDK_INT);
                deviceInfo.put("Vendor:", Build.MANUFACTURER);
                deviceInfo.put("CPU ABI:", Build.CPU_ABI);
                deviceInfo.put("TIME:", dateFormat.format(new Date()));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    private String saveCrashLog(Throwable ex) {
        StringBuffer sb = new StringBuffer();

        // HashMap keeps no fixed order, so the header lines can appear in any order.
        for (Map.Entry<String, String> entry : deviceInfo.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            sb.append(key + "=" + value + "\r\n");
        }

        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        ex.printStackTrace(printWriter);
        Throwable cause = ex.getCause();

        // Walks the cause chain and prints each cause's trace after the top one.
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        printWriter.close();

        sb.append(writer.toString());

        // The time is formatted again here, so the file name can differ from the TIME: field by
        // the time spent collecting.
        String time = dateFormat.format(new Date());
        String fileName = "crash-" + time + ".txt";

        // Writes only when external storage is mounted. Otherwise, or after an I/O error, the
        // method returns null and nothing is saved.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

            try {

                File dir = new File(StorageHelper.resolvePath(AppConstants.CRASH_LOG_DIR));

                Log.i("CrashHandler", dir.toString());

                // mkdirs creates the missing parents too, so a fresh device gets the whole folder.
                if (!dir.exists()) {
                    dir.mkdirs();
                }

                FileOutputStream fos = new FileOutputStream(new File(dir, fileName));
                try {
                    // getBytes() uses the platform's default charset.
                    fos.write(sb.toString().getBytes());
                } finally {
                    fos.close();
                }

                // Returns only the file name, not the full path.
                return fileName;

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return null;
    }

}
