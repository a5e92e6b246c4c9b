/*
 * Builds a payment request for the Wxpay/rewxpay inlet from an id and a type given at
 * construction, and maps a reply with code 200 onto WXPayBean.
 */
package com.calderel.xindan.conn;

import com.google.gson.Gson;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;
import com.calderel.xindan.bean.WXPayBean;

import org.json.JSONObject;

@HttpInlet("Wxpay/rewxpay")
public class PostWXPay extends BaseAsyPost<WXPayBean> {
    public String id;
    public String type;

    public PostWXPay(String id, String type, AsyCallBack<WXPayBean> back) {
        super(back);
        this.id = id;
        this.type = type;
    }

    @Override
    protected WXPayBean parser(JSONObject o) throws Exception {
        // Any other code yields null instead of a bean, and so does a reply with no code, which
        // optInt reads as 0.
        if (o.optInt("code") == 200) {
            return new Gson().fromJson(o.toString(), WXPayBean.class);
        }
        return null;
    }
}
