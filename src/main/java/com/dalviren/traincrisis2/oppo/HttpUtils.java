/*
 * Process-wide mutable switches. ActivityCase restores these exact values after each test, because
 * static values outlive the activity.
 */
package com.dalviren.traincrisis2.oppo;

/**
 * 渠道开关：默认走华为登录并显示广告
 */
public class HttpUtils {
    public static boolean isLogin = false;
    public static boolean isPingBi = false;
    public static boolean isAdState = true;
    public static boolean isAdd = true;
    public static boolean isBtnVisable = false;
}
