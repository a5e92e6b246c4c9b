/*
 * Requests a wallet payment at Paymentshop/walletpay and keeps the server's message as the toast
 * text whatever the outcome.
 */
package com.calderel.xindan.conn;

import com.google.gson.Gson;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;
import com.calderel.xindan.bean.WalletPayBean;

import org.json.JSONObject;

@HttpInlet("Paymentshop/walletpay")
public class PostWalletPay extends BaseAsyPost<WalletPayBean> {
    /**
     * The constructor does not set id or type, so both stay null unless they are assigned before
     * execution.
     */
    public String id;
    public String type;

    public PostWalletPay(AsyCallBack<WalletPayBean> back) {
        super(back);
    }

    @Override
    protected WalletPayBean parser(JSONObject o) throws Exception {
        // Set before the code check, so the message from a failing reply is kept as well; an
        // absent message gives an empty string.
        TOAST = o.optString("message");
        if (o.optInt("code") == 200) {
            return new Gson().fromJson(o.toString(), WalletPayBean.class);
        }
        return null;
    }
}
