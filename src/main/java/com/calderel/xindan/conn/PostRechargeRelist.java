/*
 * Parameterless request on BaseAsyGet whose code-200 reply becomes a RechargeRelistBean, and any
 * other reply null.
 */
package com.calderel.xindan.conn;

import com.google.gson.Gson;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;
import com.calderel.xindan.bean.RechargeRelistBean;

import org.json.JSONObject;

@HttpInlet("Recharge/relist")
public class PostRechargeRelist extends BaseAsyGet<RechargeRelistBean>{
    public PostRechargeRelist(AsyCallBack callBack) {
        super(callBack);
    }

    @Override
    protected RechargeRelistBean parser(JSONObject object) throws Exception {
        // For example, {"code":200,...} is mapped by Gson, while {"code":400,...} returns null.
        if (object.optInt("code")==200) {
            return new Gson().fromJson(object.toString(), RechargeRelistBean.class);
        }
        return null;
    }
}
