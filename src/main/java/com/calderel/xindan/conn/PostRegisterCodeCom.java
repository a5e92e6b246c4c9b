package com.calderel.xindan.conn;

import com.google.gson.Gson;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * invite is an int code sent as a String; password needs at least 6 characters.
 */
@HttpInlet("Register/and_code_com")
public class PostRegisterCodeCom extends BaseAsyPost<RegisterCodeComBean>{
    //手机号码	string	必选	+86＋11位手机号
    //code	网络请求地址携带字段	string	必选	验证码
    //invite	网络请求地址携带字段	int	必选	邀请码
    //password	网络请求地址携带字段	string	必选	min:6
    public String mobile,code,invite,password;
    public PostRegisterCodeCom(AsyCallBack callBack) {
        super(callBack);
    }

    @Override
    protected RegisterCodeComBean parser(JSONObject object) throws Exception {
        // The message is stored before the code check so registration errors can be shown.
        TOAST=object.optString("message");
        // Only 200 yields the bean.
        if (object.optInt("code")==200) {
            return new Gson().fromJson(object.toString(), RegisterCodeComBean.class);
        }
        return null;
    }
}
