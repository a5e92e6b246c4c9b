/*
 * Request for Conn.POST_BOX_ORDER_TI with caller-set id and aid but no stored user id; code 200
 * maps to BoxOrderTiBean.
 */
package com.calderel.xindan.conn;

import com.google.gson.Gson;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;
import com.calderel.xindan.bean.BoxOrderTiBean;

import org.json.JSONObject;

/**
 * 提取实物
 */
@HttpInlet(Conn.POST_BOX_ORDER_TI)
public class PostBoxOrderti extends BaseAsyPost<BoxOrderTiBean> {

    public PostBoxOrderti(AsyCallBack callBack) {
        super(callBack);
    }

    public String id;
    public String aid;

    @Override
    protected BoxOrderTiBean parser(JSONObject o) throws Exception {
        // Runs for every reply, so TOAST holds the latest message even when parser returns null.
        TOAST = o.optString("message");
        if (o.optInt("code") == 200) {
            Gson gs = new Gson();

            return gs.fromJson(o.toString(), BoxOrderTiBean.class);
        }
        return null;
    }
}
