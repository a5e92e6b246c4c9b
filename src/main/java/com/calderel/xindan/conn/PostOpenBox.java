/*
 * Sends an order id as a string, stores the reply's message in TOAST, and returns an OpenBoxBean
 * for code 200 or null otherwise.
 */
package com.calderel.xindan.conn;

import com.google.gson.Gson;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;
import com.calderel.xindan.bean.OpenBoxBean;

import org.json.JSONObject;

@HttpInlet("boxorder/openbox")
public class PostOpenBox extends BaseAsyPost<OpenBoxBean>{
    //id	网络请求地址携带字段	int	必选	订单ID
    public String id;
    public PostOpenBox(AsyCallBack callBack) {
        super(callBack);
    }

    @Override
    protected OpenBoxBean parser(JSONObject object) throws Exception {
        TOAST=object.optString("message");
        // Any non-200 code, including a missing code read as 0, returns null while TOAST still
        // holds the message.
        if (object.optInt("code")==200) {
            return new Gson().fromJson(object.toString(), OpenBoxBean.class);
        }
        return null;
    }
}
