/*
 * Holds token fields access_token, expires_in, refresh_token, openid, scope and unionid, with no
 * code or message.
 */
package com.calderel.xindan.bean;

import java.io.Serializable;

public class WechatTokenBean implements Serializable {

    public String access_token;

    public int expires_in;

    public String refresh_token;

    public String openid;

    public String scope;

    public String unionid;

}
