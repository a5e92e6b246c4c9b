/*
 * Requests the current user's team data from the user/team inlet and maps a successful JSON reply
 * onto UserTeamBean with Gson; the callback given to the constructor goes to the base request.
 */
package com.calderel.xindan.conn;

import com.google.gson.Gson;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;
import com.calderel.xindan.base.BaseApplication;
import com.calderel.xindan.bean.UserTeamBean;

import org.json.JSONObject;

@HttpInlet("user/team")
public class PostUserTeam extends BaseAsyPost<UserTeamBean> {
    /**
     * Read from stored preferences once, when the request object is built, so a later login change
     * does not update an existing instance.
     */
    public String user_id = BaseApplication.basePreferences.readUserID();

    public PostUserTeam(AsyCallBack<UserTeamBean> back) {
        super(back);
    }

    @Override
    protected UserTeamBean parser(JSONObject o) throws Exception {
        // Only a reply whose code is 200 is mapped. A missing code reads as 0 through optInt, so
        // that reply yields null like any other failure.
        if (o.optInt("code") == 200) {
            return new Gson().fromJson(o.toString(), UserTeamBean.class);
        }
        return null;
    }
}
