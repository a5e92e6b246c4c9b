/*
 * Request for Conn.POST_ADDRESS_LIST keyed only by the stored user id; a code-200 reply is
 * reparsed into AddressListBean, and anything else gives null.
 */
package com.calderel.xindan.conn;

import com.google.gson.Gson;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;
import com.calderel.xindan.base.BaseApplication;
import com.calderel.xindan.bean.AddressListBean;

import org.json.JSONObject;

@HttpInlet(Conn.POST_ADDRESS_LIST)
public class PostAddressList extends BaseAsyPost<AddressListBean> {

    public PostAddressList(AsyCallBack callBack) {
        super(callBack);
    }

    /**
     * Read from BaseApplication.basePreferences at construction, so an instance built before the
     * stored user changes keeps the old value.
     */
    public String user_id = BaseApplication.basePreferences.readUserID();

    @Override
    protected AddressListBean parser(JSONObject o) throws Exception {

        if (o.optInt("code") == 200) {
            Gson gs = new Gson();
            return gs.fromJson(o.toString(), AddressListBean.class);
        }
        return null;
    }
}
