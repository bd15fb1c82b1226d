/*
 * Holds permission name strings for push services, nested under PushPermissions. Nothing here
 * requests or checks these permissions.
 */
package com.quaviro.headline;

public final class PermissionNames {

    /**
     * 推送
     */
    public static final class PushPermissions {

        /**
         * JPush相关权限
         */
        public static final String JPUSH_MESSAGE_PERMISSION = "com.quaviro.headline.permission.JPUSH_MESSAGE";

        /**
         * 百度推送
         */
        public static final String BAIDU_PUSH_PERMISSION = "baidu.push.permission.WRITE_PUSHINFOPROVIDER.com.bgwl.BrowserFramework";

    }

}
