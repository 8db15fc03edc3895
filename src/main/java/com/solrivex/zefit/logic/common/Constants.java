/*
 * Holds the public, mutable static app key and secret strings for the WeChat, Sina Weibo and QQ
 * integrations, grouped by platform.
 */
package com.solrivex.zefit.logic.common;

public class Constants {
    //微信参数
    public static String WECHAT_APP_KEY = "YOUR_WECHAT_APP_ID";
    public static String WECHAT_APP_SECRECT = "YOUR_WECHAT_APP_SECRET";

    //新浪微博参数
    public static String SINA_APP_KEY = "YOUR_SINA_APP_KEY";
    public static String SINA_APP_SECRECT = "YOUR_SINA_APP_SECRET";

    //QQ参数
    public static String QQ_APP_KEY = "YOUR_QQ_APP_ID";
    public static String QQ_APP_SECRECT = "YOUR_QQ_APP_SECRET";
}
