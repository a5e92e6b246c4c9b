/*
 * Checks a login with a token and openid at Wechat/app_check_login and returns the reply as a
 * UserInfoBean.
 */
package com.calderel.xindan.conn;

import com.google.gson.Gson;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;
import com.calderel.xindan.bean.UserInfoBean;

import org.json.JSONObject;

@HttpInlet(value = "Wechat/app_check_login")
public class PostWechatAppCheckLogin extends BaseAsyPost<UserInfoBean> {
    public String token;
    public String openid;

    public PostWechatAppCheckLogin(String token, String openid, AsyCallBack<UserInfoBean> back) {
        super(back);
        this.token = token;
        this.openid = openid;
    }

    @Override
    protected UserInfoBean parser(JSONObject o) throws Exception {
            // There is no code check, so every reply, success or not, becomes a UserInfoBean;
            // callers must read its fields to tell the outcome.
            return new Gson().fromJson(o.toString(), UserInfoBean.class);
    }
}
