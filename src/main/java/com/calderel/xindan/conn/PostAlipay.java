/*
 * Request for Conn.POST_ALIPAY carrying caller-set type and id, with no user id field; code 200
 * maps to AlipayBean.
 */
package com.calderel.xindan.conn;

import com.google.gson.Gson;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;
import com.calderel.xindan.bean.AlipayBean;

import org.json.JSONObject;

@HttpInlet(Conn.POST_ALIPAY)
public class PostAlipay extends BaseAsyPost<AlipayBean> {

    public PostAlipay(AsyCallBack callBack) {
        super(callBack);
    }

    /**
     * Nothing here is set at construction, so both fields stay null unless the caller assigns
     * them.
     */
    public String type;
    public String id;

    @Override
    protected AlipayBean parser(JSONObject o) throws Exception {
        if (o.optInt("code") == 200) {
            Gson gs = new Gson();
            return gs.fromJson(o.toString(), AlipayBean.class);
        }
        return null;
    }
}
