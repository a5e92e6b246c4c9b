/*
 * Sends mobile and password, records the server's message in TOAST, and parses a code-200 reply
 * into a LoginBean; other codes return null after the message has been stored.
 */
package com.calderel.xindan.conn;

import com.google.gson.Gson;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;
import com.calderel.xindan.bean.LoginBean;

import org.json.JSONObject;

@HttpInlet("Register/and_login_code")
public class PostLogin extends BaseAsyPost<LoginBean>{
    //手机号码	string	必选	+86＋11位手机号
    // password
    public String mobile,password;
    public PostLogin(AsyCallBack callBack) {
        super(callBack);
    }

    @Override
    protected LoginBean parser(JSONObject object) throws Exception {
        // Set before the code check so a failed login still exposes the server's text; optString
        // leaves an empty string when message is missing.
        TOAST=object.optString("message");
        if (object.optInt("code")==200) {
            return new Gson().fromJson(object.toString(), LoginBean.class);
        }
        return null;
    }
}
