/*
 * Sends the current user's ID, read from preferences, and turns a code-200 reply into a
 * UserInviteBean, otherwise returning null.
 */
package com.calderel.xindan.conn;

import com.google.gson.Gson;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;
import com.calderel.xindan.base.BaseApplication;
import com.calderel.xindan.bean.UserInviteBean;

import org.json.JSONObject;

@HttpInlet("user/invite")
public class PostUserInvite extends BaseAsyPost<UserInviteBean>{
    //参数 类型 范围 必选/可选 含义/返回值
    //user_id	网络请求地址携带字段	int(范围0~9}	必选	推荐人ID
    public String user_id = BaseApplication.basePreferences.readUserID();
    /**
     * Because user_id is a field initializer, it reflects the stored ID at the moment this
     * constructor runs, not when the request is sent.
     */
    public PostUserInvite(AsyCallBack callBack) {
        super(callBack);
    }

    @Override
    protected UserInviteBean parser(JSONObject object) throws Exception {
        // A reply without code reads as 0 here and returns null.
        if (object.optInt("code")==200) {
            return new Gson().fromJson(object.toString(), UserInviteBean.class);
        }
        return null;
    }
}
