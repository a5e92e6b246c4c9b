/*
 * Request with no parameters, built on BaseAsyGet rather than BaseAsyPost; a reply with code 200
 * becomes an IndexKeFuBean and anything else becomes null.
 */
package com.calderel.xindan.conn;

import com.google.gson.Gson;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;
import com.calderel.xindan.bean.IndexKeFuBean;

import org.json.JSONObject;

@HttpInlet("index/kefu")
public class PostIndexKeFu extends BaseAsyGet<IndexKeFuBean>{
    public PostIndexKeFu(AsyCallBack callBack) {
        super(callBack);
    }

    @Override
    protected IndexKeFuBean parser(JSONObject object) throws Exception {
        // For example, {"code":200,...} is parsed, while {"code":0} or a body with no code returns
        // null.
        if (object.optInt("code")==200) {
            return new Gson().fromJson(object.toString(), IndexKeFuBean.class);
        }
        return null;
    }
}
