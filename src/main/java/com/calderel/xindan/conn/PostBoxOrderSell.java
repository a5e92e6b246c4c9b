/*
 * Request for Conn.POST_BOXODRDER_SELL with the stored user id and a caller-set id; code 200
 * yields a BoxOrderSellBean.
 */
package com.calderel.xindan.conn;

import com.google.gson.Gson;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;
import com.calderel.xindan.base.BaseApplication;
import com.calderel.xindan.bean.BoxOrderSellBean;

import org.json.JSONObject;

@HttpInlet(Conn.POST_BOXODRDER_SELL)
public class PostBoxOrderSell extends BaseAsyPost<BoxOrderSellBean> {

    public PostBoxOrderSell(AsyCallBack callBack) {
        super(callBack);
    }

    public String user_id = BaseApplication.basePreferences.readUserID();
    public String id;

    @Override
    protected BoxOrderSellBean parser(JSONObject o) throws Exception {
        // Set before the code test, so even a refused request leaves the server's message in
        // TOAST; only the bean depends on code 200.
        TOAST = o.optString("message");
        if (o.optInt("code") == 200) {
            Gson gs = new Gson();
            return gs.fromJson(o.toString(), BoxOrderSellBean.class);
        }

        return null;
    }
}
