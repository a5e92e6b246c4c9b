/*
 * Sends the stored user ID together with a File, stores the reply's message in TOAST, and parses
 * code 200 into a UserHeadBean. It also overrides fieldKey so fields are keyed by their plain
 * names.
 */
package com.calderel.xindan.conn;

import com.google.gson.Gson;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;
import com.calderel.xindan.base.BaseApplication;
import com.calderel.xindan.bean.UserHeadBean;

import java.io.File;

import org.json.JSONObject;

@HttpInlet("user/head")
public class PostUserHead extends BaseAsyPost<UserHeadBean>{
    public String user_id = BaseApplication.basePreferences.readUserID();
    /**
     * Starts null and must point to the file to send.
     */
    public File file;
    public PostUserHead(AsyCallBack callBack) {
        super(callBack);
    }

    @Override
    protected UserHeadBean parser(JSONObject object) throws Exception {
        // The message is stored whether or not the upload succeeded.
        TOAST=object.optString("message");
        if (object.optInt("code")==200) {
            return new Gson().fromJson(object.toString(), UserHeadBean.class);
        }
        return null;
    }

    /**
     * Returns the field name unchanged and ignores position, so each field, file included, is
     * keyed by its Java field name alone.
     */
    @Override
    protected String fieldKey(String fieldName, int position) {
        return fieldName;
    }
}
