/*
 * Request for Conn.ALIPAY_APP_RECHARGE that takes its id through the constructor and member_id
 * from stored preferences; code 200 maps to AlipayRechargeBean.
 */
package com.calderel.xindan.conn;

import com.google.gson.Gson;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;
import com.calderel.xindan.base.BaseApplication;
import com.calderel.xindan.bean.AlipayRechargeBean;

import org.json.JSONObject;

@HttpInlet(Conn.ALIPAY_APP_RECHARGE)
public class PostAlipayAppRecharge extends BaseAsyPost<AlipayRechargeBean> {

    public PostAlipayAppRecharge(String id,AsyCallBack callBack) {
        super(callBack);
        // Field initializers run right after super(callBack) and before this line, so member_id is
        // already read and this assignment to id is not overwritten.
        this.id = id;
    }

    /**
     * Named member_id here, though the other request classes call the same stored value user_id.
     */
    public String member_id = BaseApplication.basePreferences.readUserID();
    public String id;

    @Override
    protected AlipayRechargeBean parser(JSONObject o) throws Exception {
        if(o.optInt("code") == 200){
            Gson gs = new Gson();
            return gs.fromJson(o.toString(),AlipayRechargeBean.class);
        }
        return null;
    }
}
