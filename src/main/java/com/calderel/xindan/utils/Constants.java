/*
 * Holds two public string constants, an app id and a secret.
 */
package com.calderel.xindan.utils;

public class Constants {

    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    public static final String SECRET="YOUR_WECHAT_APP_SECRET";

}
