/*
 * Holds app-wide settings: server base URLs and account endpoint paths as changeable statics, plus
 * fixed build and identity values.
 */
package com.prilania.vtbword.util;

public class SystemConfig {
    /**
     * These URL fields are not final, so any code can reassign them at runtime and later reads see
     * the new value.
     */
    public static String baseUrl = "https://app-backend.example/api/v1/";
    public static String loginItem = "/users/signIn";
    public static String signUpItem = "/users/signUp";
    public static String videoBaseUrl = "http://media-host.example/api/v1/getVideos/";
    public static String wpsBaseUrl = "http://docs-host.example/v1/3rd/";
    public static String templateBaseUrl = "https://static.example";
    /**
     * Final primitive and String constants are compile-time constants that Java inlines into
     * classes using them, so changing one means recompiling those classes.
     */
    public static final int VERSION_CODE = 173;
    public static final String VERSION_NAME = "1.10";
    public static final String APPLICATION_ID = "com.example.spreadsheet";
    public static final String BUILD_TYPE = "debug";
    public static final String FLAVOR = "huawei";
    public static final String APP_NAME = "excel表格";
    public static final String APP_ID = "com.example.spreadsheet";
}
