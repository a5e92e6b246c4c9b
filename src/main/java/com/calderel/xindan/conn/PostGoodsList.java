/*
 * Request for Conn.POST_GOODS_LIST with a caller-set page, which defaults to 0; a code-200 reply
 * is reparsed into GoodsListBean, and anything else gives null.
 */
package com.calderel.xindan.conn;

import com.google.gson.Gson;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;
import com.calderel.xindan.bean.GoodsListBean;

import org.json.JSONObject;

@HttpInlet(Conn.POST_GOODS_LIST)
public class PostGoodsList extends BaseAsyPost<GoodsListBean> {

    public PostGoodsList(AsyCallBack callBack) {
        super(callBack);
    }
    public int page;



    @Override
    protected GoodsListBean parser(JSONObject o) throws Exception {
        if(o.optInt("code") == 200){
            Gson gs = new Gson();
            return gs.fromJson(o.toString(),GoodsListBean.class);
        }
        return null;
    }
}
