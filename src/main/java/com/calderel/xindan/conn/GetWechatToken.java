/*
 * Requests a token from the WeChat root, Conn.WECHAT_LOGIN plus Conn.WEIXIN, and maps the reply
 * onto WechatTokenBean.
 */
package com.calderel.xindan.conn;

import com.google.gson.Gson;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;
import com.calderel.xindan.bean.WechatTokenBean;

import org.json.JSONObject;

/**
 * 微信登录
 */
@HttpInlet(Conn.WEIXIN)
public class GetWechatToken extends BaseAsyGetWeChat<WechatTokenBean> {
    public GetWechatToken(AsyCallBack callBack) {
        super(callBack);
    }

    /**
     * appid	是	应用唯一标识，在微信开放平台提交应用审核通过后获得
     * secret	是	应用密钥AppSecret，在微信开放平台提交应用审核通过后获得
     * code	是	填写第一步获取的code参数
     * grant_type	是	填authorization_code
     * <p>
     * https://api.weixin.qq.com/sns/oauth2/access_token?appid=APPID&secret=SECRET&code=CODE&grant_type=authorization_code
     */

    public String appid;
    /**
     * appid, secret and code start as null and are left for the caller to fill; only grant_type
     * has a default.
     */
    public String secret;
    public String code;
    public String grant_type = "authorization_code";

    @Override
    protected WechatTokenBean parser(JSONObject o) throws Exception {
        // The test is on expires_in, not on code: a reply with exactly 7200 is parsed, while any
        // other value, e.g. 3600, or a missing key that optInt reads as 0, gives null.
        if (o.optInt("expires_in") == 7200) {
            Gson gs = new Gson();
            return gs.fromJson(o.toString(), WechatTokenBean.class);
        }
        return null;
    }
}
