package com.quaviro.headline;

/**
 * 主页面：启动页，也是崩溃后重启的页面
 */
public class MainActivity extends PermissionActivity {
}
