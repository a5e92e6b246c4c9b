/*
 * Same pattern as GetBaseCityArea but for Conn.BASE_PROV_CITY, mapping a code-200 reply onto
 * ProvCityBean.
 */
package com.calderel.xindan.conn;

import com.google.gson.Gson;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;
import com.calderel.xindan.bean.ProvCityBean;

import org.json.JSONObject;

@HttpInlet(Conn.BASE_PROV_CITY)
public class GetBaseProvCity extends BaseAsyGet<ProvCityBean> {
    public GetBaseProvCity(AsyCallBack callBack) {
        super(callBack);
    }

    @Override
    protected ProvCityBean parser(JSONObject o) throws Exception {
        if (o.optInt("code") == 200) {
            Gson gs = new Gson();
            // Gson reparses the text of the whole object, not only its data part; any code other
            // than 200 gives null.
            return gs.fromJson(o.toString(), ProvCityBean.class);
        }
        return null;
    }
}
