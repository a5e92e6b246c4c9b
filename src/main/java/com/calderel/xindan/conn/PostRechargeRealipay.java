/*
 * Sends a single id string and maps a code-200 reply into a RechargeRealipayBean; any other code
 * returns null.
 */
package com.calderel.xindan.conn;

import com.google.gson.Gson;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;
import com.calderel.xindan.bean.RechargeRealipayBean;

import org.json.JSONObject;

@HttpInlet("Recharge/realipay")
public class PostRechargeRealipay extends BaseAsyPost<RechargeRealipayBean>{
    /**
     * The class's only field, which has no field comment; it stays null until the caller assigns
     * it.
     */
    public String id;
    public PostRechargeRealipay(AsyCallBack callBack) {
        super(callBack);
    }

    @Override
    protected RechargeRealipayBean parser(JSONObject object) throws Exception {
        // No TOAST is set, so a caller gets null without the server's message on failure.
        if (object.optInt("code")==200) {
            return new Gson().fromJson(object.toString(), RechargeRealipayBean.class);
        }
        return null;
    }
}
