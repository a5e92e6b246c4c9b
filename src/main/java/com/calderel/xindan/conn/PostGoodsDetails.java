/*
 * Fetches one goods record from Conn.POST_GOODS_DETAILS by int id and builds the result by hand
 * instead of through Gson. On code 200, parser copies the scalar fields from the data object into
 * a new Info. It expands each attr entry into an AttrBean with its string list, turns each picarr
 * entry into a PicarrBean, and keeps goodsattr as a raw JSONObject. Any other code returns null.
 * The bean types are inner classes, so each instance holds a reference to the PostGoodsDetails
 * that created it.
 */
package com.calderel.xindan.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet(Conn.POST_GOODS_DETAILS)
public class PostGoodsDetails extends BaseAsyPost<PostGoodsDetails.Info> {

    public PostGoodsDetails(AsyCallBack callBack) {
        super(callBack);
    }

    public int id;

    @Override
    protected Info parser(JSONObject o) throws Exception {
        if (o.optInt("code") == 200) {
            Info info = new Info();
            // Code 200 is treated as guaranteeing a data object, and every read below depends on
            // it.
            JSONObject data = o.optJSONObject("data");
            info.id = data.optString("id");
            info.saleprice = data.optString("saleprice");
            info.title = data.optString("title");
            info.picurl = data.optString("picurl");
            JSONArray attrArr = data.optJSONArray("attr");
            // optJSONArray gives null when attr is absent or not an array, which leaves info.list
            // as its empty initial list.
            if (attrArr != null) {
                for (int i = 0; i < attrArr.length(); i++) {
                    // Each attr element is expected to be an object with a title and an attrs
                    // array, e.g. {"title":"size","attrs":["S","M"]} gives an AttrBean whose
                    // list_attrs is [S, M].
                    JSONObject obj = attrArr.optJSONObject(i);
                    AttrBean attrBean = new AttrBean();
                    attrBean.title = obj.optString("title");
                    JSONArray attrsArr = obj.optJSONArray("attrs");
                    if (attrsArr != null) {
                        for (int j = 0; j < attrsArr.length(); j++) {
                            // optString converts non-string elements to text, so a numeric entry
                            // 42 is stored as "42".
                            attrBean.list_attrs.add(attrsArr.optString(j));
                        }
                    }
                    info.list.add(attrBean);
                }
            }
            JSONArray picarrArr = data.optJSONArray("picarr");
            // A missing picarr leaves list_picarr empty, matching how attr is handled above.
            if (picarrArr != null) {
                for (int k = 0; k < picarrArr.length(); k++) {
                    JSONObject object = picarrArr.optJSONObject(k);
                    PicarrBean picarrBean = new PicarrBean();
                    picarrBean.img = object.optString("img");
                    picarrBean.info = object.optString("info");
                    picarrBean.show = object.optString("show");
                    info.list_picarr.add(picarrBean);
                }
            }
            info.content = data.optString("content");
            // Kept as an object rather than mapped, so readers must pull its keys themselves; a
            // missing key gives null here, replacing the empty JSONObject that Info starts with.
            info.goodsattr = data.optJSONObject("goodsattr");
            return info;
        }
        return null;
    }


    /**
     * Holds the parsed goods record; list and list_picarr start empty, so they stay non-null after
     * parser even when the reply lacks attr or picarr.
     */
    public class Info implements Serializable {
        public String id;
        public String saleprice;
        public String title;
        public String picurl;
        public String content;
        public List<AttrBean> list = new ArrayList<>();
        public JSONObject goodsattr = new JSONObject();
        public List<PicarrBean> list_picarr = new ArrayList<>();

    }

    /**
     * One attribute group: its title and the option strings from its attrs array, in reply order.
     */
    public class AttrBean implements Serializable {
        public String title;             //品类名称
        public List<String> list_attrs = new ArrayList<>();             //品类尺码

    }

    /**
     * Mirror of one picarr element; show stays a string as received.
     */
    public class PicarrBean implements Serializable {
        public String img;              //详细图片
        public String info;             //产品信息
        public String show;             //是否显示
    }

    public class Goodsattr implements Serializable {
        public String oldprice;         //原价
        public String price;            //现价
        public String homenum;          //总数
    }


}
