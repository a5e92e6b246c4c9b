/*
 * Resets a forgotten password through phone verification. The code button checks the phone format,
 * sends PostUpdateCode and starts the button countdown when the reply code is 200. Submit checks
 * the phone, the code and a 6–10 character password, then sends all three through PostUpdatePwd
 * and closes the screen on success. Both requests are field-configured objects reused across taps.
 */
package com.calderel.xindan.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;
import com.fenrilio.helper.view.AppGetVerification;
import com.calderel.xindan.R;
import com.calderel.xindan.base.BaseActivity;
import com.calderel.xindan.bean.RegisterUserCodeBean;
import com.calderel.xindan.bean.UpdatePwdBean;
import com.calderel.xindan.conn.PostUpdateCode;
import com.calderel.xindan.conn.PostUpdatePwd;
import com.calderel.xindan.utils.Utils;

public class ForgetPwdActivity extends BaseActivity implements View.OnClickListener {
    @BoundView(R.id.et_yzm)
    private EditText et_yzm;
    @BoundView(R.id.et_phone)
    private EditText et_phone;
    @BoundView(R.id.et_pwd)
    private EditText et_pwd;
    @BoundView(value = R.id.tv_submit, isClick = true)
    private TextView tv_submit;
    @BoundView(value = R.id.tv_get_yzm, isClick = true)
    private AppGetVerification tv_get_yzm;
    private String phone = "";
    private String yzm = "";
    /**
     * Holds the code value from the send-code response, kept as text.
     */
    private String getYzm = "";
    private String pwd = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pwd);
        setTitleName("忘记密码");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_get_yzm:
                // The phone is read again on every tap, so an edited number is the one that gets
                // sent.
                phone = et_phone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    Utils.myToast(context, "请输入手机号码");
                } else if (!Utils.isMobile(phone)) {
                    Utils.myToast(context, "请输入正确的手机号码");
                } else {
                    postUpdateCode.mobile = phone;
                    postUpdateCode.execute();
                }
                break;
            case R.id.tv_submit:
                phone = et_phone.getText().toString().trim();
                yzm = et_yzm.getText().toString().trim();
                pwd = et_pwd.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    Utils.myToast(context, "请输入手机号码");
                } else if (!Utils.isMobile(phone)) {
                    Utils.myToast(context, "请输入正确的手机号码");
                } else if (TextUtils.isEmpty(yzm)) {
                    Utils.myToast(context, "请输入验证码");
                } else if (TextUtils.isEmpty(pwd)) {
                    Utils.myToast(context, "请输入密码");
                } else if (pwd.length() < 6 || pwd.length() > 10) {
                    Utils.myToast(context, "密码为6-10位数字或字母");
                } else {
                    // The code is sent exactly as typed; the server decides whether it matches.
                    postUpdatePwd.code = yzm;
                    postUpdatePwd.password = pwd;
                    postUpdatePwd.mobile = phone;
                    postUpdatePwd.execute();
                }
                break;
        }
    }

    private PostUpdateCode postUpdateCode = new PostUpdateCode(new AsyCallBack<RegisterUserCodeBean>() {
        @Override
        public void onSuccess(String toast, int type, RegisterUserCodeBean registerUserCodeBean) throws Exception {
            if (registerUserCodeBean.code == 200) {
                // The countdown starts only after a 200 reply, so after a failed send it has not
                // been started.
                tv_get_yzm.startCountDown();
                getYzm = registerUserCodeBean.data.code + "";
            }
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            // Shows the message text passed in by the request callback.
            UtilToast.show(toast);
        }
    });
    private PostUpdatePwd postUpdatePwd = new PostUpdatePwd(new AsyCallBack<UpdatePwdBean>() {
        @Override
        public void onSuccess(String toast, int type, UpdatePwdBean updatePwdBean) throws Exception {
            // Closes on the success callback without checking the response code, unlike the
            // send-code callback.
            finish();
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            // Shows the message text passed in by the request callback.
            Utils.myToast(context, toast);
        }
    });
}
