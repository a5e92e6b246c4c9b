/*
 * Sends the stored user ID with a page number and maps a code-200 reply into a UserRewardBean,
 * otherwise returning null.
 */
package com.calderel.xindan.conn;

import com.google.gson.Gson;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;
import com.calderel.xindan.base.BaseApplication;
import com.calderel.xindan.bean.UserRewardBean;

import org.json.JSONObject;

@HttpInlet("user/reward")
public class PostUserReward extends BaseAsyPost<UserRewardBean>{
    public String user_id = BaseApplication.basePreferences.readUserID();
    /**
     * Defaults to 0, so the caller must set it to the page wanted before sending.
     */
    public int page;
    public PostUserReward(AsyCallBack callBack) {
        super(callBack);
    }

    @Override
    protected UserRewardBean parser(JSONObject object) throws Exception {
        // No TOAST is set, so failure shows only as a null result.
        if (object.optInt("code")==200) {
            return new Gson().fromJson(object.toString(), UserRewardBean.class);
        }
        return null;
    }
}
