/*
 * Holds shared keys, identifiers and storage paths as interface fields, which are implicitly
 * public static final. Fields set from literals are compile-time constants, and their values are
 * copied into each user. EXTERNAL_STORAGE_PATH and the paths built from it are worked out when the
 * interface is first initialized, by asking BApplication for the device's external storage
 * directory.
 */
package com.quaviro.headline;

import java.io.File;

/**
 * 一些常量池
 */
public interface AppConstants {
    // 微信
    String WEIXIN_APP_ID = "YOUR_WEIXIN_APP_ID";
    String WEIXIN_APP_SECRET = "YOUR_WEIXIN_APP_SECRET";
    // qq
    String QQ_APP_ID = "YOUR_QQ_APP_ID";
    String QQ_APP_KEY = "YOUR_QQ_APP_KEY";
    // 微博
    String WEIBO_APP_KEY = "YOUR_WEIBO_APP_KEY";
    String WEIBO_APP_SECRET = "YOUR_WEIBO_APP_SECRET";
    String MESSAGE_KEY_NAME = "MESSAGE_KEY";
    //调取ARM class需要使用的key
    String ARM_CLASS_ABSOLUTE_NAME_KEY = "armClassAbsoluteName";
    //扫码结果存放在Intent中的key值
    String QRCODE_INFO_KEY = "qrcode_info";
    //回调数据保存在Intent中的key值
    String CALLBACK_DATA_KEY = "callback_data";
    //向H5发起回调所触发的key  扫码
    String H5_CALLBACK_KEY = "h5_callback";
    String EXTRA_INTENT_CAMERA = "android.intent.extra.INTENT_camera";
    String EXTRA_INTENT_FILE = "android.intent.extra.INTENT_file";
    int VALUE_ONE = 1;
    int VALUE_ZERO = 0;
    String STRING_ONE = "1";
    String STRING_TWO = "2";
    String ENCRYPTION_KEY_STRING = "YOUR_ENCRYPTION_KEY";
    int CODE_10002 = 10002;
    String WEB_CACHE_DIR = "/webCache";
    //Fingerprint API
    String ANDROID_KEY_STORE = "AndroidKeyStore";
    String FINGERPRINT_KEY_ALIAS = "com.quaviro.headline.fingerprint_authentication_key";
    String INIT_ACTION = "init";
    //通道ID
    String CHANNEL_ID_KEY = "channel_id";
    //状态码
    String CODE_KEY = "code";
    //设备ID
    String DEVICE_ID_KEY = "device_id";
    String STRING_ZERO = "0";

    // 友盟
    String UMENG_APP_KEY = "YOUR_UMENG_APP_KEY";
    /**
     * 外部存储卡路径（内部SD卡）
     */
    String EXTERNAL_STORAGE_PATH = BApplication.getExternalStoragePath();
    /**
     * Ends with a separator so subfolders can be appended directly. For a storage path of /sdcard,
     * CRASH_LOG_DIR becomes /sdcard/bingo/log/crash/.
     */
    String APP_ROOT_DIR = EXTERNAL_STORAGE_PATH + File.separator;
    String CRASH_LOG_DIR = APP_ROOT_DIR + "bingo/log/crash/";
    String AUDIO_DIR = APP_ROOT_DIR + "bingo/audio/";
    String EXTSD_PATH = BApplication.getExtSdPath();
    /**
     * Builds the same prefix as APP_ROOT_DIR inline, giving EXTERNAL_STORAGE_PATH/bingo/img/.
     */
    String IMG_DIR = EXTERNAL_STORAGE_PATH + File.separator + "bingo/img/";
}
