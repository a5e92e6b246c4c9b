/*
 * Carries an order id to confirm, stores the server's message in TOAST, and returns an
 * OrderConfirmBean for code 200 or null for any other code.
 */
package com.calderel.xindan.conn;

import com.google.gson.Gson;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;
import com.calderel.xindan.bean.OrderConfirmBean;

import org.json.JSONObject;

@HttpInlet("order/confirm")
public class PostOrderConfirm extends BaseAsyPost<OrderConfirmBean>{
    //id	网络请求地址携带字段	int(范围0~9}	必选	订单ID
    public String id;
    public PostOrderConfirm(AsyCallBack callBack) {
        super(callBack);
    }

    @Override
    protected OrderConfirmBean parser(JSONObject object) throws Exception {
        // The message is copied before the code check, so it is kept for both success and failure.
        TOAST=object.optString("message");
        if (object.optInt("code")==200) {
            return new Gson().fromJson(object.toString(), OrderConfirmBean.class);
        }
        return null;
    }
}
