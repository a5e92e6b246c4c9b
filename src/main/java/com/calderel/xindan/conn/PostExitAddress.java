/*
 * Request for Conn.POST_EXIT_ADDRESS carrying caller-set id and aid; it copies the message into
 * TOAST and reparses code-200 replies into ExitAddressBean.
 */
package com.calderel.xindan.conn;

import com.google.gson.Gson;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;
import com.calderel.xindan.bean.ExitAddressBean;

import org.json.JSONObject;

@HttpInlet(Conn.POST_EXIT_ADDRESS)
public class PostExitAddress extends BaseAsyPost<ExitAddressBean> {

    public PostExitAddress(AsyCallBack callBack) {
        super(callBack);
    }

    public String id;
    public String aid;

    @Override
    protected ExitAddressBean parser(JSONObject o) throws Exception {
        TOAST = o.optString("message");
        // A reply with no code key reads as 0 through optInt and, like code 500, yields null.
        if (o.optInt("code") == 200) {
            Gson gs = new Gson();
            return gs.fromJson(o.toString(), ExitAddressBean.class);
        }
        return null;
    }
}
