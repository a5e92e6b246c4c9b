/*
 * GET form of AsyHttp: the parameter map is URL-encoded and appended to the request URL.
 */
package com.fenrilio.helper.http;

import java.util.Map;

/**
 * 描述：GET 请求，参数拼在 url 后
 */
public abstract class AsyGet<T> extends AsyHttp<T> {

    public AsyGet(AsyCallBack<T> callBack) {
        super(callBack);
    }

    @Override
    protected String request(String url, Map<String, Object> params) throws Exception {
        String query = query(params);
        if (query.length() > 0) {
            // Uses & when the URL already has a query, so "a?x=1" with "b=2" gives "a?x=1&b=2".
            url += (url.contains("?") ? "&" : "?") + query;
        }
        return read(open(url));
    }
}
