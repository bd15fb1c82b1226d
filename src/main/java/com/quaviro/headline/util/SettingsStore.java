/*
 * Lazily created singleton that writes settings into the SharedPreferences file named after the
 * package; the only value it writes is the channel ID.
 */
package com.quaviro.headline.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.quaviro.headline.AppConstants;
import com.quaviro.headline.BApplication;

/**
 * 应用设置，保存在应用的 SharedPreferences 中
 */
public class SettingsStore {
    private static SettingsStore instance;

    /**
     * Synchronized so that two first callers cannot build two instances.
     */
    public static synchronized SettingsStore getInstance() {
        if (instance == null) instance = new SettingsStore();
        return instance;
    }

    private SharedPreferences preferences() {
        Context context = BApplication.getAppContext();
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    public void setChannelId(String channelId) {
        // apply() writes asynchronously; AppStartTest reads this same file and key back.
        preferences().edit().putString(AppConstants.CHANNEL_ID_KEY, channelId).apply();
    }
}
