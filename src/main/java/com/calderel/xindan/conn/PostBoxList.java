/*
 * Request for Conn.POST_BOX_LIST with the stored user id and caller-set status and page; a
 * code-200 reply is reparsed into BoxListBean.
 */
package com.calderel.xindan.conn;

import com.google.gson.Gson;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;
import com.calderel.xindan.base.BaseApplication;

import org.json.JSONObject;

@HttpInlet(Conn.POST_BOX_LIST)
public class PostBoxList extends BaseAsyPost<BoxListBean> {

    public PostBoxList(AsyCallBack callBack) {
        super(callBack);
    }

    public String user_id = BaseApplication.basePreferences.readUserID();
    public String status;
    /**
     * Defaults to 0 when it is not set.
     */
    public int page;

    @Override
    protected BoxListBean parser(JSONObject o) throws Exception {
        if (o.optInt("code") == 200) {
            Gson gs = new Gson();
            return gs.fromJson(o.toString(), BoxListBean.class);
        }
        return null;
    }
}
