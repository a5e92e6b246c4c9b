/*
 * Sends the stored user ID, copies the reply's message into TOAST, and returns a UserOffBean for
 * code 200 or null otherwise.
 */
package com.calderel.xindan.conn;

import com.google.gson.Gson;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;
import com.calderel.xindan.base.BaseApplication;
import com.calderel.xindan.bean.UserOffBean;

import org.json.JSONObject;

@HttpInlet("user/off")
public class PostUserOff extends BaseAsyPost<UserOffBean>{
    public String user_id = BaseApplication.basePreferences.readUserID();
    public PostUserOff(AsyCallBack callBack) {
        super(callBack);
    }

    @Override
    protected UserOffBean parser(JSONObject object) throws Exception {
        // The server's message is kept even when the code check fails, so the caller can report
        // it.
        TOAST=object.optString("message");
        // A missing code is read as 0 and also leads to null.
        if (object.optInt("code")==200) {
            return new Gson().fromJson(object.toString(), UserOffBean.class);
        }
        return null;
    }
}
