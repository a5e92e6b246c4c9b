/*
 * AsyGet subclass tagged with Conn.WEB_SERVICE; GetBaseCityArea and GetBaseProvCity extend it and
 * only pass their callback up.
 */
package com.calderel.xindan.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.AsyGet;
import com.fenrilio.helper.http.note.HttpServer;

@HttpServer(Conn.WEB_SERVICE)
public class BaseAsyGet<T> extends AsyGet<T> {

    public BaseAsyGet(AsyCallBack<T> callBack) {
        super(callBack);
    }
}
