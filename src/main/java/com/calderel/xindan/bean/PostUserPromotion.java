/*
 * Declares a request annotated with the user/promotion path, carrying user_id and page as public
 * fields, and turns the reply into a UserPromotionBean.
 */
package com.calderel.xindan.bean;

import com.google.gson.Gson;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;
import com.calderel.xindan.base.BaseApplication;
import com.calderel.xindan.conn.BaseAsyPost;

import org.json.JSONObject;

@HttpInlet("user/promotion")
public class PostUserPromotion extends BaseAsyPost<UserPromotionBean> {

    /**
     * Read once when the object is built, so a later change to the stored user ID is not seen by
     * this instance.
     */
    public String user_id = BaseApplication.basePreferences.readUserID();
    public int page;

    public PostUserPromotion(AsyCallBack callBack) {
        super(callBack);
    }

    @Override
    protected UserPromotionBean parser(JSONObject response) throws Exception {
        // Only code 200 yields a parsed bean; any other code, or a missing one that optInt reads
        // as 0, returns null.
        if (response.optInt("code") == 200) {
            return new Gson().fromJson(response.toString(), UserPromotionBean.class);
        }
        return null;
    }
}
