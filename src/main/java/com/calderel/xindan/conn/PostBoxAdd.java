/*
 * Request for Conn.POST_BOX_ADD holding the stored user id plus caller-set id and pay_type; a
 * code-200 reply becomes a BoxAddBean.
 */
package com.calderel.xindan.conn;

import com.google.gson.Gson;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;
import com.calderel.xindan.base.BaseApplication;
import com.calderel.xindan.bean.BoxAddBean;

import org.json.JSONObject;

/**
 * 盲盒下单
 */
@HttpInlet(Conn.POST_BOX_ADD)
public class PostBoxAdd extends BaseAsyPost<BoxAddBean> {

    public PostBoxAdd(AsyCallBack callBack) {
        super(callBack);
    }

    public String user_id = BaseApplication.basePreferences.readUserID();
    public String id;
    public String pay_type;

    @Override
    protected BoxAddBean parser(JSONObject o) throws Exception {
        // This parser leaves TOAST alone and returns null for any code other than 200, so the
        // server's message is not kept.
        if(o.optInt("code") == 200){
            Gson gs = new Gson();
            return gs.fromJson(o.toString(),BoxAddBean.class);
        }
        return null;
    }
}
