/*
 * Sends a mobile number, stores the server's message in TOAST, and maps a code-200 reply into
 * RegisterUserCodeBean, the same type the other code requests return; other codes give null.
 */
package com.calderel.xindan.conn;

import com.google.gson.Gson;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;
import com.calderel.xindan.bean.RegisterUserCodeBean;

import org.json.JSONObject;

@HttpInlet("Register/update_code")
public class PostUpdateCode extends BaseAsyPost<RegisterUserCodeBean>{
  //手机号码	string	必选	+86＋11位手机号
  public String mobile;
    public PostUpdateCode(AsyCallBack callBack) {
        super(callBack);
    }

    @Override
    protected RegisterUserCodeBean parser(JSONObject object) throws Exception {
        // optString returns an empty string when message is absent, so TOAST is never null after
        // this line.
        TOAST=object.optString("message");
        if (object.optInt("code")==200) {
            return new Gson().fromJson(object.toString(), RegisterUserCodeBean.class);
        }
        return null;
    }
}
