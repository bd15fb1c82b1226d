/*
 * Fixed build values for a non-debug release build. Each field is a compile-time constant, so the
 * compiler copies its value into the code that reads it.
 */
package com.quaviro.headline;

public final class AppBuildConfig {

    public static final boolean DEBUG = false;

    public static final String PACKAGE_NAME = "com.quaviro.headline";

    public static final String BUILD_TYPE = "release";

    public static final String CHANNEL = "official";

    public static final int VERSION_CODE = 1;

    public static final String VERSION_NAME = "1.0.0";

}
