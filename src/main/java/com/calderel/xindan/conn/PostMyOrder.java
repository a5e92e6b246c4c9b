/*
 * Queries the current user's orders by status and page. user_id comes from stored preferences, and
 * a code-200 reply becomes a MyOrderBean, otherwise null.
 */
package com.calderel.xindan.conn;

import com.google.gson.Gson;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;
import com.calderel.xindan.base.BaseApplication;
import com.calderel.xindan.bean.MyOrderBean;

import org.json.JSONObject;

@HttpInlet("user/myorder")
public class PostMyOrder extends BaseAsyPost<MyOrderBean>{
    //user_id	网络请求地址携带字段	int(范围0~9}	必选	唯一ID
    //status	网络请求地址携带字段	int(范围0~6}	必选	状态，全部：0，未付款：1，待审核：2，已打回：3，已确认：4，加价购：5，已取消：6
    //page	网络请求地址携带字段	int(范围1~9}	必选	页码，访问第一页，page=1
    public String user_id = BaseApplication.basePreferences.readUserID(),status;
    /**
     * status starts null and page starts 0, while the first page is page=1, so a caller must
     * assign both before sending.
     */
    public int page;
    /**
     * user_id is read once, while this object is constructed, so a login change made afterwards is
     * only picked up by a new instance.
     */
    public PostMyOrder(AsyCallBack callBack) {
        super(callBack);
    }
    @Override
    protected MyOrderBean parser(JSONObject object) throws Exception {
        if (object.optInt("code")==200) {
            return new Gson().fromJson(object.toString(), MyOrderBean.class);
        }
        return null;
    }
}
