/*
 * AsyPostForm subclass tagged with Conn.WEB_SERVICE; the Post request classes extend it and pass
 * only their callback up.
 */
package com.calderel.xindan.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.AsyPostForm;
import com.fenrilio.helper.http.note.HttpServer;

@HttpServer(Conn.WEB_SERVICE)
public class BaseAsyPost<T> extends AsyPostForm<T> {

    public BaseAsyPost(AsyCallBack<T> callBack) {
        super(callBack);
    }
}
