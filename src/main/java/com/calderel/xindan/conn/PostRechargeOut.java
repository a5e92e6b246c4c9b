/*
 * Sends a withdrawal request with the stored user ID, names and price string, saves the server's
 * message in TOAST, and maps a code-200 reply into a RechargeOutBean or returns null.
 */
package com.calderel.xindan.conn;

import com.google.gson.Gson;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;
import com.calderel.xindan.base.BaseApplication;
import com.calderel.xindan.bean.RechargeOutBean;

import org.json.JSONObject;

@HttpInlet("Recharge/out")
public class PostRechargeOut extends BaseAsyPost<RechargeOutBean>{
    //name	网络请求地址携带字段	string	必选	支付宝/姓名
    //price	网络请求地址携带字段	string	必选	提现金额
    //user_id	网络请求地址携带字段	int	必选	用户ID
    public String user_id = BaseApplication.basePreferences.readUserID(), ali_name,name;
    /**
     * price is a string, and like name and ali_name it starts null; only user_id is filled, from
     * preferences, when the object is built.
     */
    public String price;
    public PostRechargeOut(AsyCallBack callBack) {
        super(callBack);
    }

    @Override
    protected RechargeOutBean parser(JSONObject object) throws Exception {
        // Stored before the code check, so a refused withdrawal still carries the server's
        // explanation.
        TOAST=object.optString("message");
        if (object.optInt("code")==200) {
            return new Gson().fromJson(object.toString(), RechargeOutBean.class);
        }
        return null;
    }
}
