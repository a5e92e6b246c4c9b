/*
 * Fetches the current user's centre data using the user ID read from preferences, and maps a
 * code-200 reply into a UserCenterBean or returns null.
 */
package com.calderel.xindan.conn;

import com.google.gson.Gson;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;
import com.calderel.xindan.base.BaseApplication;
import com.calderel.xindan.bean.UserCenterBean;

import org.json.JSONObject;

@HttpInlet("user/center")
public class PostUserCenter extends BaseAsyPost<UserCenterBean>{
//    user_id	网络请求地址携带字段	int	必选	用户ID
  public String user_id = BaseApplication.basePreferences.readUserID();
    /**
     * user_id is taken when this object is constructed, so an instance made before login holds
     * whatever ID was stored at that moment.
     */
    public PostUserCenter(AsyCallBack callBack) {
        super(callBack);
    }

    @Override
    protected UserCenterBean parser(JSONObject object) throws Exception {
        // No message is saved to TOAST, so a caller sees only null when code is not 200.
        if (object.optInt("code")==200) {
            return new Gson().fromJson(object.toString(), UserCenterBean.class);
        }
        return null;
    }
}
