/*
 * Sends an order id for a reminder, keeps the reply's message in TOAST, and parses code 200 into
 * an OrderRemindBean; other replies give null.
 */
package com.calderel.xindan.conn;

import com.google.gson.Gson;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;
import com.calderel.xindan.bean.OrderRemindBean;

import org.json.JSONObject;

@HttpInlet("order/remind")
public class PostOrderRemind extends BaseAsyPost<OrderRemindBean>{
    //id	网络请求地址携带字段	int(范围0~9}	必选	订单ID
    public String id;
    public PostOrderRemind(AsyCallBack callBack) {
        super(callBack);
    }

    @Override
    protected OrderRemindBean parser(JSONObject object) throws Exception {
        // optString gives an empty string when the reply has no message, so TOAST is then empty
        // rather than null.
        TOAST=object.optString("message");
        if (object.optInt("code")==200) {
            return new Gson().fromJson(object.toString(), OrderRemindBean.class);
        }
        return null;
    }
}
