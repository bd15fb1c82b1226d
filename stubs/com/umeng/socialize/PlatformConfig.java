// Stand-in for the share and sign-in SDK's platform keys (not served by any registry): keeps what it
// is given and signs nobody in.
package com.umeng.socialize;

import java.util.HashMap;
import java.util.Map;

public class PlatformConfig {
    private static final Map<String, String[]> platforms = new HashMap<String, String[]>();

    public static void setWeixin(String appId, String appSecret) {
        platforms.put("weixin", new String[]{appId, appSecret});
    }

    public static void setQQZone(String appId, String appKey) {
        platforms.put("qzone", new String[]{appId, appKey});
    }

    public static void setSinaWeibo(String appKey, String appSecret, String redirectUrl) {
        platforms.put("sina", new String[]{appKey, appSecret, redirectUrl});
    }
}
