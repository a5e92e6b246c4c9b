/*
 * Starts a recharge at Wechat/app_recharge for a given id and the logged-in member, returning
 * WechatRechargeBean for a code-200 reply and null otherwise.
 */
package com.calderel.xindan.conn;

import com.google.gson.Gson;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;
import com.calderel.xindan.base.BaseApplication;
import com.calderel.xindan.bean.WechatRechargeBean;

import org.json.JSONObject;

@HttpInlet("Wechat/app_recharge")
public class PostWechatAppRecharge extends BaseAsyPost<WechatRechargeBean> {
    public String id;
    /**
     * Copied from preferences at construction time rather than passed in by the caller.
     */
    public String member_id = BaseApplication.basePreferences.readUserID();

    public PostWechatAppRecharge(String id, AsyCallBack<WechatRechargeBean> back) {
        super(back);
        this.id = id;
    }

    @Override
    protected WechatRechargeBean parser(JSONObject o) throws Exception {
        if (o.optInt("code") == 200) {
            return new Gson().fromJson(o.toString(), WechatRechargeBean.class);
        }
        return null;
    }
}
