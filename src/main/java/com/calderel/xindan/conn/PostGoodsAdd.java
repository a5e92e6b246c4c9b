/*
 * Request for Conn.POST_GOODS_ADD whose fields hold the stored user id plus six caller-set String
 * values; code 200 maps to GoodsAddBean.
 */
package com.calderel.xindan.conn;

import com.google.gson.Gson;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;
import com.calderel.xindan.base.BaseApplication;
import com.calderel.xindan.bean.GoodsAddBean;

import org.json.JSONObject;

/**
 * 商品结算下单
 */
@HttpInlet(Conn.POST_GOODS_ADD)
public class PostGoodsAdd extends BaseAsyPost<GoodsAddBean> {


    public PostGoodsAdd(AsyCallBack callBack) {
        super(callBack);
    }

    public String user_id = BaseApplication.basePreferences.readUserID();
    public String goods_id;
    public String notes;
    /**
     * A String, not an int, so the caller supplies the text form, e.g. "2" rather than 2.
     */
    public String num;
    public String pay_type;
    public String aid;
    public String attr;

    @Override
    protected GoodsAddBean parser(JSONObject o) throws Exception {
        // Recorded before the code check, so a rejected request still leaves its message in TOAST.
        TOAST = o.optString("message");
        if (o.optInt("code") == 200) {

            Gson gs = new Gson();
            return gs.fromJson(o.toString(), GoodsAddBean.class);
        }
        return null;
    }


}
