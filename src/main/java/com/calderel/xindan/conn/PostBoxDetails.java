/*
 * Request for Conn.POST_INDEX_BOX_DETAILS keyed by an int id; a code-200 reply is reparsed into
 * BoxDetailBean.
 */
package com.calderel.xindan.conn;

import com.google.gson.Gson;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;
import com.calderel.xindan.bean.BoxDetailBean;

import org.json.JSONObject;

/**
 * 首页盲盒详情
 */
@HttpInlet(Conn.POST_INDEX_BOX_DETAILS)
public class PostBoxDetails extends BaseAsyPost<BoxDetailBean> {

    public PostBoxDetails(AsyCallBack callBack) {
        super(callBack);
    }

    /**
     * An int, so it defaults to 0 rather than null when the caller does not set it.
     */
    public int id;

    @Override
    protected BoxDetailBean parser(JSONObject o) throws Exception {
        if (o.optInt("code") == 200) {
            Gson gs = new Gson();
            return gs.fromJson(o.toString(), BoxDetailBean.class);
        }
        return null;
    }
}
