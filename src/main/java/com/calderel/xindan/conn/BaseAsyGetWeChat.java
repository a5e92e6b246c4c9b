/*
 * Same shape as BaseAsyGet but tagged with Conn.WECHAT_LOGIN instead of the app's own service;
 * GetWechatToken extends it.
 */
package com.calderel.xindan.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.AsyGet;
import com.fenrilio.helper.http.note.HttpServer;

@HttpServer(Conn.WECHAT_LOGIN)
public class BaseAsyGetWeChat<T> extends AsyGet<T> {

    public BaseAsyGetWeChat(AsyCallBack<T> callBack) {
        super(callBack);
    }
}
