/*
 * Fetches data from Conn.BASE_CITY_AREA and turns a code-200 reply into a CityAreaBean through
 * Gson.
 */
package com.calderel.xindan.conn;

import com.google.gson.Gson;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 获取省市区API接口
 */
@HttpInlet(Conn.BASE_CITY_AREA)
public class GetBaseCityArea extends BaseAsyGet<CityAreaBean> {

    public GetBaseCityArea(AsyCallBack callBack) {
        super(callBack);
    }

    @Override
    protected CityAreaBean parser(JSONObject o) throws Exception {
        // optInt returns 0 for a missing or non-numeric code, so such a reply yields null just as
        // code 500 does; on 200 Gson reparses the whole object.
        if (o.optInt("code") == 200) {
            Gson gs = new Gson();
            return gs.fromJson(o.toString(), CityAreaBean.class);
        }
        return null;
    }
}
