package com.calderel.xindan.conn;

import com.google.gson.Gson;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;
import com.calderel.xindan.base.BaseApplication;
import com.calderel.xindan.bean.RechargeAddBean;

import org.json.JSONObject;

/**
 * type 0 balance, 1 points, 2 credit score; pay_type is wechat or alipay. price and type are
 * Strings although listed as int.
 */
@HttpInlet("Recharge/add")
public class PostRechargeAdd extends BaseAsyPost<RechargeAddBean>{
//    user_id	网络请求地址携带字段	int	必选	用户ID
//    price	网络请求地址携带字段	int	必选	充值金额
//    type	网络请求地址携带字段	int	必选	充值类型（0：余额，1：积分，2：信誉评分）
//    pay_type	网络请求地址携带字段	string	必选	支付类型（wechat：微信，alipay：支付宝）
    public String user_id = BaseApplication.basePreferences.readUserID(),pay_type;
    public String type,price;
    public PostRechargeAdd(AsyCallBack callBack) {
        super(callBack);
    }

    @Override
    protected RechargeAddBean parser(JSONObject object) throws Exception {
        // Only code 200 parses; no TOAST is set here.
        if (object.optInt("code")==200) {
            return new Gson().fromJson(object.toString(), RechargeAddBean.class);
        }
        return null;
    }
}
