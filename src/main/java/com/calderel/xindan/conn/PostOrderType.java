/*
 * Sends a type string and an id, stores the reply's message in TOAST, and returns an OrderTypeBean
 * when code is 200, otherwise null.
 */
package com.calderel.xindan.conn;

import com.google.gson.Gson;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;
import com.calderel.xindan.bean.OrderTypeBean;

import org.json.JSONObject;

@HttpInlet("user/order_type")
public class PostOrderType extends BaseAsyPost<OrderTypeBean>{
    //type	网络请求地址携带字段	string	必选	默认：c02， 我的：c01
    //id	网络请求地址携带字段	int	必选	要拆弹的ID
    public String type;
    /**
     * Both type and id are strings left null until the caller sets them.
     */
    public String id;
    public PostOrderType(AsyCallBack callBack) {
        super(callBack);
    }
    @Override
    protected OrderTypeBean parser(JSONObject object) throws Exception {
        TOAST=object.optString("message");
        // A code of 0, whether sent by the server or read from a missing key, returns null.
        if (object.optInt("code")==200) {
            return new Gson().fromJson(object.toString(), OrderTypeBean.class);
        }
        return null;
    }
}
