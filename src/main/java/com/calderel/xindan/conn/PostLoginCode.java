/*
 * Sends a mobile number, stores the reply's message in TOAST and returns a RegisterUserCodeBean
 * for code 200. It uses the same bean type as PostRegisterUserCode and PostUpdateCode.
 */
package com.calderel.xindan.conn;

import com.google.gson.Gson;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;
import com.calderel.xindan.bean.RegisterUserCodeBean;

import org.json.JSONObject;

@HttpInlet("Register/login_code")
public class PostLoginCode extends BaseAsyPost<RegisterUserCodeBean>{
    //手机号码	string	必选	+86＋11位手机号
    public String mobile;
    public PostLoginCode(AsyCallBack callBack) {
        super(callBack);
    }

    @Override
    protected RegisterUserCodeBean parser(JSONObject object) throws Exception {
        // The message is kept even when the code is not 200, so a caller that receives null can
        // still show why.
        TOAST=object.optString("message");
        if (object.optInt("code")==200) {
            return new Gson().fromJson(object.toString(), RegisterUserCodeBean.class);
        }
        return null;
    }
}
