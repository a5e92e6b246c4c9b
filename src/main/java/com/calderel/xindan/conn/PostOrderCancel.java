/*
 * Carries an order id to cancel, copies the reply's message into TOAST first, and maps a code-200
 * reply into an OrderCancelBean; other codes give null.
 */
package com.calderel.xindan.conn;

import com.google.gson.Gson;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;
import com.calderel.xindan.bean.OrderCancelBean;

import org.json.JSONObject;

@HttpInlet("order/cancel")
public class PostOrderCancel extends BaseAsyPost<OrderCancelBean>{
    //id	网络请求地址携带字段	int(范围0~9}	必选	订单ID
    public String id;
    /**
     * id starts null and must be set to the order ID before the request goes out.
     */
    public PostOrderCancel(AsyCallBack callBack) {
        super(callBack);
    }

    @Override
    protected OrderCancelBean parser(JSONObject object) throws Exception {
        TOAST=object.optString("message");
        if (object.optInt("code")==200) {
            return new Gson().fromJson(object.toString(), OrderCancelBean.class);
        }
        return null;
    }
}
