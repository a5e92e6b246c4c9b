/*
 * Request for Conn.POST_ADDRESS_DEL that holds the stored user id and a caller-set id; a code-200
 * reply becomes an AddressDelBean.
 */
package com.calderel.xindan.conn;

import com.google.gson.Gson;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;
import com.calderel.xindan.base.BaseApplication;
import com.calderel.xindan.bean.AddressDelBean;

import org.json.JSONObject;

/**
 * 地址删除
 */
@HttpInlet(Conn.POST_ADDRESS_DEL)
public class PostAddressDel extends BaseAsyPost<AddressDelBean> {

    public PostAddressDel(AsyCallBack callBack) {
        super(callBack);
    }

    public String user_id = BaseApplication.basePreferences.readUserID();
    public String id;

    @Override
    protected AddressDelBean parser(JSONObject o) throws Exception {
        // TOAST takes the server message before the code check, so a code-500 reply still leaves
        // its message in TOAST while parser returns null.
        TOAST = o.optString("message");
        if (o.optInt("code") == 200) {
            Gson gs = new Gson();
            return gs.fromJson(o.toString(), AddressDelBean.class);
        }
        return null;
    }
}
