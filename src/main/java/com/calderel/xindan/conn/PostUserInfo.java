/*
 * Sends the stored user ID with sign, username, sex, years and type strings, and maps a code-200
 * reply into a MyUserInfoBean; other codes give null.
 */
package com.calderel.xindan.conn;

import com.google.gson.Gson;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;
import com.calderel.xindan.base.BaseApplication;
import com.calderel.xindan.bean.MyUserInfoBean;

import org.json.JSONObject;

@HttpInlet("user/info")
public class PostUserInfo extends BaseAsyPost<MyUserInfoBean>{
    /**
     * Only user_id gets a value, read from preferences at construction; the other five stay null
     * until the caller assigns them.
     */
    public String user_id = BaseApplication.basePreferences.readUserID(),sign,username,sex,years,type;
    public PostUserInfo(AsyCallBack callBack) {
        super(callBack);
    }

    @Override
    protected MyUserInfoBean parser(JSONObject object) throws Exception {
        // No TOAST is set here, so the server's message is not kept when the code is not 200.
        if (object.optInt("code")==200) {
            return new Gson().fromJson(object.toString(), MyUserInfoBean.class);
        }
        return null;
    }
}
