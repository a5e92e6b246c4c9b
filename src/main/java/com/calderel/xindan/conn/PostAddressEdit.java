/*
 * Request for Conn.POST_ADDRESS_EDIT whose public fields hold the caller's address values next to
 * the stored user id; code 200 yields an AddressEditBean.
 */
package com.calderel.xindan.conn;

import com.google.gson.Gson;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;
import com.calderel.xindan.base.BaseApplication;
import com.calderel.xindan.bean.AddressEditBean;

import org.json.JSONObject;

/**
 * 收货地址编辑接口
 */
@HttpInlet(Conn.POST_ADDRESS_EDIT)
public class PostAddressEdit extends BaseAsyPost<AddressEditBean> {

    public PostAddressEdit(AsyCallBack callBack) {
        super(callBack);
    }

    public String user_id = BaseApplication.basePreferences.readUserID();
    /**
     * These start as null until the caller assigns them; parser reads none of them.
     */
    public String name;
    public String mobile;
    public String address;
    public String notes;
    public String type;
    public String id;
    public String status;

    @Override
    protected AddressEditBean parser(JSONObject o) throws Exception {
        // Copied for every reply, success or not, before the code decides whether a bean is built.
        TOAST = o.optString("message");
        if (o.optInt("code") == 200) {
            Gson gs = new Gson();
            return gs.fromJson(o.toString(), AddressEditBean.class);
        }
        return null;
    }
}
