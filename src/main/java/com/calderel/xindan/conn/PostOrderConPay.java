/*
 * Sends an order id and maps a code-200 reply into an OrderConPayBean, otherwise returning null.
 */
package com.calderel.xindan.conn;

import com.google.gson.Gson;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;
import com.calderel.xindan.bean.OrderConPayBean;

import org.json.JSONObject;

@HttpInlet("order/con_pay")
public class PostOrderConPay extends BaseAsyPost<OrderConPayBean>{
    //id	网络请求地址携带字段	int(范围0~9}	必选	订单ID
    public String id;
    public PostOrderConPay(AsyCallBack callBack) {
        super(callBack);
    }

    @Override
    protected OrderConPayBean parser(JSONObject object) throws Exception {
        // Unlike the cancel and confirm requests, this parser copies no message into TOAST, so a
        // failure leaves only a null result.
        if (object.optInt("code")==200) {
            return new Gson().fromJson(object.toString(), OrderConPayBean.class);
        }
        return null;
    }
}
