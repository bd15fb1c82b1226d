/*
 * Application object for the whole process. On creation it stores the application context for
 * static access and installs the crash handler. It then starts push messaging and stores the push
 * registration ID, initializes the map SDK and analytics, and registers the social-sharing keys
 * from AppConstants. Its static path getters supply the storage fields in AppConstants.
 */
package com.quaviro.headline;

import android.app.Application;
import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.quaviro.headline.util.CrashHandler;
import com.quaviro.headline.util.SettingsStore;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;

/**
 * 全局上下文
 *
 */
public class BApplication extends Application {
    /**
     * Null until onCreate runs, so getAppContext returns null to any caller before the application
     * has started.
     */
    private static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before CrashHandler.init, which keeps this context for building its restart
        // intent.
        appContext = getApplicationContext();
        CrashHandler.getInstance().init(appContext);

        JPushInterface.setDebugMode(true);
        JPushInterface.init(getApplicationContext());

        // The check below keeps an empty registration ID from overwriting the stored channel ID.
        String registrationID = JPushInterface.getRegistrationID(getApplicationContext());

        if(!TextUtils.isEmpty(registrationID)) {
            SettingsStore.getInstance().setChannelId(registrationID);
        }

        //在使用 SDK 各组间之前初始化 context 信息，传入 ApplicationContext
        SDKInitializer.initialize(this);
        //设置使用的坐标类型为BD09LL
        SDKInitializer.setCoordType(CoordType.BD09LL);

        // 初始化 应用key、渠道名称、设备类型
        UMConfigure.init(appContext, AppConstants.UMENG_APP_KEY, "Umeng", UMConfigure.DEVICE_TYPE_PHONE, "");
        UMConfigure.setLogEnabled(true);

        MobclickAgent.setScenarioType(appContext, MobclickAgent.EScenarioType.E_UM_NORMAL);
        PlatformConfig.setWeixin(AppConstants.WEIXIN_APP_ID, AppConstants.WEIXIN_APP_SECRET);
        PlatformConfig.setQQZone(AppConstants.QQ_APP_ID, AppConstants.QQ_APP_KEY);
        PlatformConfig.setSinaWeibo(AppConstants.WEIBO_APP_KEY, AppConstants.WEIBO_APP_SECRET, "https://api.weibo.com/oauth2/default.html");


    }

    /**
     * 获取外部存储卡的磁盘路径,一般是机子自带的
     */
    public static String getExternalStoragePath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static String getExtSdPath() {
        // A fixed mount point, returned without checking that it exists.
        return "/mnt/extsd";
    }
}
