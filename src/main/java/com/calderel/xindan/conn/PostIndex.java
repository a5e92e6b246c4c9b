/*
 * Carries a page number for the index query and maps a code-200 JSON reply into an IndexBean
 * through Gson; any other code gives null.
 */
package com.calderel.xindan.conn;

import com.google.gson.Gson;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;
import com.calderel.xindan.bean.IndexBean;

import org.json.JSONObject;

@HttpInlet("Index/index")
public class PostIndex extends BaseAsyPost<IndexBean>{
    //参数 类型 范围 必选/可选 含义/返回值
    // page	网络请求地址携带字段	int	必选	页码，访问第一页，page=1
    public int page;
    public PostIndex(AsyCallBack callBack) {
        super(callBack);
    }

    @Override
    protected IndexBean parser(JSONObject object) throws Exception {
        if (object.optInt("code")==200) {
            // Gson reads the reply from its top level, and JSON keys with no matching bean field
            // are skipped.
            return new Gson().fromJson(object.toString(), IndexBean.class);
        }
        return null;
    }
}
