/*
 * Request with no parameters, built on BaseAsyGet, that turns a code-200 reply into a PromptBean
 * and any other reply into null.
 */
package com.calderel.xindan.conn;

import com.google.gson.Gson;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;
import com.calderel.xindan.bean.PromptBean;

import org.json.JSONObject;

@HttpInlet("Recharge/prompt")
public class PostRechargePrompt extends BaseAsyGet<PromptBean>{
    public PostRechargePrompt(AsyCallBack callBack) {
        super(callBack);
    }

    @Override
    protected PromptBean parser(JSONObject object) throws Exception {
        // No message is copied into TOAST here, so the only sign of failure is the null return.
        if (object.optInt("code")==200) {
            return new Gson().fromJson(object.toString(), PromptBean.class);
        }
        return null;
    }
}
