package com.calderel.xindan.conn;

import com.google.gson.Gson;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;
import com.calderel.xindan.bean.UpdatePwdBean;

import org.json.JSONObject;

/**
 * mobile, code and password are sent in that listed order; password needs at least 6 characters.
 */
@HttpInlet("Register/update_password")
public class PostUpdatePwd extends BaseAsyPost<UpdatePwdBean>{
//    参数 类型 范围 必选/可选 含义/返回值
    //网络请求地址携带字段	string	必选	+86＋11位手机号
    //网络请求地址携带字段	string	必选	验证码
    //网络请求地址携带字段	string	必选	min:6
    public String mobile,code,password;
    public PostUpdatePwd(AsyCallBack callBack) {
        super(callBack);
    }

    @Override
    protected UpdatePwdBean parser(JSONObject object) throws Exception {
        // The message is stored before the code check so failures can be shown.
        TOAST=object.optString("message");
        // Only code 200 parses; otherwise null.
        if (object.optInt("code")==200) {
            return new Gson().fromJson(object.toString(), UpdatePwdBean.class);
        }
        return null;
    }
}
