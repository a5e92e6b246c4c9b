/*
 * Holds a goods ID and page number as request fields and turns the JSON reply into a GoodsTypeBean
 * when its code is 200, returning null for any other code.
 */
package com.calderel.xindan.conn;

import com.google.gson.Gson;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;
import com.calderel.xindan.bean.GoodsTypeBean;

import org.json.JSONObject;

@HttpInlet("goods/goodstype")
public class PostGoodsType extends BaseAsyPost<GoodsTypeBean>{
//    id	网络请求地址携带字段  必选 int要拆弹的商品ID
//    page	网络请求地址携带字段  必选 int页码，访问第一页，page=1
    public int id,page;
    public PostGoodsType(AsyCallBack callBack) {
        super(callBack);
    }

    @Override
    protected GoodsTypeBean parser(JSONObject object) throws Exception {
        // optInt yields 0 when code is absent, so a body with no code falls through to null just
        // as one with code 500 does.
        if (object.optInt("code")==200) {
            return new Gson().fromJson(object.toString(), GoodsTypeBean.class);
        }
        return null;
    }
}
