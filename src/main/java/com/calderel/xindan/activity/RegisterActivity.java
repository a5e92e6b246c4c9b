/*
 * Registration screen that checks input locally and then submits the account to the server. A
 * four-character image captcha is drawn into iv_random_code and its text is kept in yzm_pic. An
 * SMS code is requested for the phone, and the code returned by the server is kept in getYzm.
 * Pressing register compares the typed captcha and SMS code against these stored values, checks
 * the passwords and the agreement box, and only then sends the registration request. On success
 * the returned user ID is saved, MainActivity is opened, and both this screen and LoginActivity
 * are finished.
 */
package com.calderel.xindan.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;
import com.fenrilio.helper.view.AppGetVerification;
import com.calderel.xindan.R;
import com.calderel.xindan.base.BaseActivity;
import com.calderel.xindan.base.BaseApplication;
import com.calderel.xindan.bean.RegisterUserCodeBean;
import com.calderel.xindan.conn.PostRegisterCodeCom;
import com.calderel.xindan.conn.PostRegisterUserCode;
import com.calderel.xindan.conn.RegisterCodeComBean;
import com.calderel.xindan.utils.Utils;
import com.calderel.xindan.widget.ChooseCheck;
import com.calderel.xindan.widget.RxCaptcha;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {

    @BoundView(isClick = true,value = R.id.tv_get_yzm)
    private AppGetVerification tv_get_yzm;
    @BoundView(isClick = true,value = R.id.tv_user_xieyi)
    private TextView tv_user_xieyi;
    @BoundView(R.id.chooseCheck)
    private ChooseCheck chooseCheck;
    @BoundView(R.id.et_phone)
    private EditText et_phone;
    @BoundView(R.id.et_yzm)
    private EditText et_yzm;
    @BoundView(R.id.et_yzm_pic)
    private EditText et_yzm_pic;
    @BoundView(R.id.et_pwd)
    private EditText et_pwd;
    @BoundView(R.id.et_confirm_pwd)
    private EditText et_confirm_pwd;
    @BoundView(R.id.et_yaoqing_code)
    private EditText et_yaoqing_code;
    @BoundView(isClick = true,value = R.id.iv_random_code)
    private ImageView iv_random_code;
    @BoundView(isClick = true,value = R.id.tv_login)
    private TextView tv_login;
    @BoundView(isClick = true,value = R.id.tv_register)
    private TextView tv_register;
    /**
     * SMS code from the last successful send request. Until one arrives it is empty, so a typed
     * code fails the equality check on register.
     */
    private String getYzm="";
    private String phone="";
    private String yzm="";
    private String invite="";
    /**
     * Text of the captcha currently shown; it is replaced each time the image is redrawn.
     */
    private String yzm_pic="";
    private String pwd="";
    private String confirm_pwd="";
    private PostRegisterUserCode postRegisterUserCode=new PostRegisterUserCode(new AsyCallBack<RegisterUserCodeBean>() {
        @Override
        public void onSuccess(String toast, int type, RegisterUserCodeBean registerUserCodeBean) throws Exception {
            // Only a 200 response starts the resend countdown and stores the code, appended to ""
            // so it becomes a String comparable with the typed text.
            if(registerUserCodeBean.code==200){
                tv_get_yzm.startCountDown();
                getYzm=registerUserCodeBean.data.code+"";
            }
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            // onEnd shows the server message whatever the outcome, so both success and failure
            // produce a toast.
            UtilToast.show(toast);
        }
    });
    private PostRegisterCodeCom postRegisterCodeCom =new PostRegisterCodeCom(new AsyCallBack<RegisterCodeComBean>() {
        @Override
        public void onSuccess(String toast, int type, RegisterCodeComBean registerCodeComBean) throws Exception {
            if(registerCodeComBean.code==200){
                // The returned data is stored as the user ID before MainActivity starts; then
                // RegisterActivity and LoginActivity are both closed through the application's
                // finishActivity.
                BaseApplication.basePreferences.saveUserID(registerCodeComBean.data);
                startActivity(new Intent(context,MainActivity.class));
                BaseApplication.INSTANCE.finishActivity(RegisterActivity.class,LoginActivity.class);
            }
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            Utils.myToast(context,toast);
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        initView();
        // Draws a 4-character captcha at 200 by 70 with lineNumber 2, then reads its text so the
        // typed value can be checked on register.
        RxCaptcha.build()
                .backColor(0xffffff)
                .codeLength(4)
                .fontSize(60)
                .lineNumber(2)
                .size(200, 70)
                .type(RxCaptcha.TYPE.CHARS)
                .into(iv_random_code);
        yzm_pic=RxCaptcha.build().getCode();
    }

    private void initView() {
        chooseCheck.setOnClickListener(this);
        // Agreement box starts unchecked; its click is routed to onClick, which toggles it.
        chooseCheck.setCheck(false);
        tv_login.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // Span indices count characters of this text: 4 to 12 covers 《用户服务协议》 (positions 4 through
        // 11, end exclusive) and 13 to 19 covers 《隐私政策》. Changing the wording requires moving both
        // ranges.
        SpannableString sp=new SpannableString("我已阅读《用户服务协议》和《隐私政策》");
        sp.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.colorMain)),4,12,Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        // Opens the agreement page with id 1; the privacy span below opens the same activity with
        // id 2.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                startActivity(new Intent(context,UserXieYiActivity.class)
                .putExtra("title","用户协议")
                .putExtra("id",1));
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                //设置无下划线
                ds.setUnderlineText(false);
            }
        };
        sp.setSpan(clickableSpan, 4, 12, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        sp.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.colorMain)),13,19,Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                startActivity(new Intent(context,UserXieYiActivity.class)
                        .putExtra("title","隐私政策")
                        .putExtra("id",2));

            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                //设置无下划线
                ds.setUnderlineText(false);
            }
        };

        sp.setSpan(clickableSpan1, 13, 19, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        tv_user_xieyi.setText(sp);
        // LinkMovementMethod is required for the ClickableSpans to receive taps.
        tv_user_xieyi.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.chooseCheck:
                chooseCheck.setCheck(!chooseCheck.isCheck());
                break;
            case R.id.iv_random_code:
                // Tapping the image redraws a captcha with the same settings and replaces yzm_pic,
                // so an earlier answer stops matching.
                RxCaptcha.build()
                        .backColor(0xffffff)
                        .codeLength(4)
                        .fontSize(60)
                        .lineNumber(2)
                        .size(200, 70)
                        .type(RxCaptcha.TYPE.CHARS)
                        .into(iv_random_code);
                yzm_pic=RxCaptcha.build().getCode();
                break;
            case R.id.tv_get_yzm:
                phone=et_phone.getText().toString().trim();
                // The SMS request is sent only for a non-empty phone that passes Utils.isMobile.
                if(TextUtils.isEmpty(phone)){
                    Utils.myToast(context,"请输入手机号");
                }else if(!Utils.isMobile(phone)){
                    Utils.myToast(context,"请输入正确的手机号");
                }else {
                    postRegisterUserCode.mobile=phone;
                    postRegisterUserCode.execute(context);
                }
                break;
            case R.id.tv_login:
                finish();
                break;
            case R.id.tv_register:
                phone=et_phone.getText().toString().trim();
                yzm=et_yzm.getText().toString().trim();
                invite=et_yaoqing_code.getText().toString().trim();
                pwd=et_pwd.getText().toString().trim();
                confirm_pwd=et_confirm_pwd.getText().toString().trim();
                // Checks stop at the first failure, in this order: phone, captcha
                // (case-insensitive, so "ab3x" matches "AB3X"), SMS code present and equal to
                // getYzm, password present and 6 to 10 characters, confirmation present and equal,
                // agreement checked.
                if(TextUtils.isEmpty(phone)){
                    Utils.myToast(context,"请输入手机号");
                }else if(!Utils.isMobile(phone)){
                    Utils.myToast(context,"请输入正确的手机号");
                }else if(!et_yzm_pic.getText().toString().trim().equalsIgnoreCase(yzm_pic)){
                    Utils.myToast(context,"请输入正确的图形验证码");
                }else if(TextUtils.isEmpty(yzm)){
                    Utils.myToast(context,"请输入验证码");
                }else if(!yzm.equals(getYzm)){
                    Utils.myToast(context,"请输入正确的验证码");
                }
                else if(TextUtils.isEmpty(pwd)){
                    Utils.myToast(context," 请设置密码");
                }else if(!(pwd.length()>=6&&pwd.length()<=10)){
                    Utils.myToast(context,"密码为6-10位数字或字母");
                }else if(TextUtils.isEmpty(confirm_pwd)){
                    Utils.myToast(context," 请输入确认密码");
                }else if(!confirm_pwd.equals(pwd)){
                    Utils.myToast(context,"两次密码输入的不一致");
                }else if(!chooseCheck.isCheck()){
                    Utils.myToast(context,"请阅读并勾选《用户服务协议》和《隐私政策》");
                }else{
                    // The invite code may be empty and is sent as typed.
                    postRegisterCodeCom.mobile=phone;
                    postRegisterCodeCom.invite=invite;
                    postRegisterCodeCom.code=yzm;
                    postRegisterCodeCom.password=pwd;
                    postRegisterCodeCom.execute();
                }
                break;
        }
    }
}
