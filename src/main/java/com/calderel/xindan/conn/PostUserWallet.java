/*
 * Fetches the current user's wallet from the user/wallet inlet, mapping a code-200 JSON reply onto
 * UserWalletBean with Gson and returning null otherwise.
 */
package com.calderel.xindan.conn;

import com.google.gson.Gson;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;
import com.calderel.xindan.base.BaseApplication;
import com.calderel.xindan.bean.UserWalletBean;

import org.json.JSONObject;

@HttpInlet("user/wallet")
public class PostUserWallet extends BaseAsyPost<UserWalletBean> {
    /**
     * Taken from preferences when the object is created, not when it is executed.
     */
    public String user_id = BaseApplication.basePreferences.readUserID();
    /**
     * Stays 0 unless the caller sets it before executing.
     */
    public int page;

    public PostUserWallet(AsyCallBack<UserWalletBean> back) {
        super(back);
    }

    @Override
    protected UserWalletBean parser(JSONObject o) throws Exception {
        if (o.optInt("code") == 200) {
            return new Gson().fromJson(o.toString(), UserWalletBean.class);
        }
        return null;
    }
}
