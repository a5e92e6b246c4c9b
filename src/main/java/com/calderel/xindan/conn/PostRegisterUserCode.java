/*
 * Sends a mobile number, records the reply's message in TOAST, and returns a RegisterUserCodeBean
 * on code 200 or null otherwise. It shares that bean with the login-code and update-code requests.
 */
package com.calderel.xindan.conn;

import com.google.gson.Gson;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;
import com.calderel.xindan.bean.RegisterUserCodeBean;

import org.json.JSONObject;

@HttpInlet("Register/user_code")
public class PostRegisterUserCode extends BaseAsyPost<RegisterUserCodeBean>{
//手机号码	string	必选	+86＋11位手机号
    public String mobile;
    public PostRegisterUserCode(AsyCallBack callBack) {
        super(callBack);
    }

    @Override
    protected RegisterUserCodeBean parser(JSONObject object) throws Exception {
        // The message is captured before checking the code, so it is available whichever branch
        // follows.
        TOAST=object.optString("message");
        if (object.optInt("code")==200) {
            return new Gson().fromJson(object.toString(), RegisterUserCodeBean.class);
        }
        return null;
    }
}
