/*
 * Sends the stored user ID and maps a code-200 reply into a UserMyBean; any other code returns
 * null with no message kept.
 */
package com.calderel.xindan.conn;

import com.google.gson.Gson;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;
import com.calderel.xindan.base.BaseApplication;
import com.calderel.xindan.bean.UserMyBean;

import org.json.JSONObject;

@HttpInlet("user/my")
public class PostUserMy extends BaseAsyPost<UserMyBean>{
    public String user_id = BaseApplication.basePreferences.readUserID();
    /**
     * user_id has already been read from preferences by the time this constructor body runs.
     */
    public PostUserMy(AsyCallBack callBack) {
        super(callBack);
    }

    @Override
    protected UserMyBean parser(JSONObject object) throws Exception {
        // For example, {"code":200,...} is parsed, while {"code":401} yields null.
        if (object.optInt("code")==200) {
            return new Gson().fromJson(object.toString(), UserMyBean.class);
        }
        return null;
    }
}
