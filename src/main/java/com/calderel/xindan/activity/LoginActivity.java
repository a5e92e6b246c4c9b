/*
 * Runs the phone-and-password login screen with the agreement checkbox and a button that requests
 * an SMS code. Bound views and click handling come from BaseActivity and the BoundView
 * annotations. onClick checks the input and then fills and runs one of two request objects, which
 * are built when the activity is constructed. Their callbacks write back to this activity: the
 * code request starts the countdown, and a successful login stores the user ID, tells the
 * listening fragments, opens MainActivity and closes this screen.
 */
package com.calderel.xindan.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;
import com.fenrilio.helper.view.AppGetVerification;
import com.calderel.xindan.R;
import com.calderel.xindan.base.BaseActivity;
import com.calderel.xindan.base.BaseApplication;
import com.calderel.xindan.bean.LoginBean;
import com.calderel.xindan.bean.RegisterUserCodeBean;
import com.calderel.xindan.conn.PostLogin;
import com.calderel.xindan.conn.PostLoginCode;
import com.calderel.xindan.fragment.MyFragment;
import com.calderel.xindan.fragment.RewardCenterFragment;
import com.calderel.xindan.utils.Utils;
import com.calderel.xindan.widget.ChooseCheck;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
    @BoundView(R.id.et_phone)
    private EditText et_phone;
    @BoundView(R.id.et_yzm)
    private EditText et_yzm;
    @BoundView(R.id.et_pwd)
    private EditText et_pwd;
    @BoundView(value = R.id.tv_get_yzm, isClick = true)
    private AppGetVerification tv_get_yzm;
    @BoundView(value = R.id.tv_login, isClick = true)
    private TextView tv_login;
    @BoundView(value = R.id.tv_register, isClick = true)
    private TextView tv_register;
    @BoundView(isClick = true, value = R.id.tv_forget_pwd)
    private TextView tv_forget_pwd;
    @BoundView(value = R.id.chooseCheck, isClick = true)
    private ChooseCheck chooseCheck;
    @BoundView(value = R.id.tv_user_xieyi, isClick = true)
    private TextView tv_user_xieyi;
    /**
     * Each value is read again from its EditText, trimmed, on every click, so these fields only
     * keep the input from the last click.
     */
    private String phone = "";
    private String yzm = "";
    /**
     * Gets the code value from a successful code request, as a string.
     */
    private String getYzm="";
    private String pwd = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        initView();
    }

    private void initView() {
        chooseCheck.setOnClickListener(this);
        // The checkbox starts unticked, so the user must tick it before onClick will send a login
        // request.
        chooseCheck.setCheck(false);
        tv_register.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_forget_pwd.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // In this text, index 4 is the opening bracket of the user agreement title and index 11 is
        // its closing bracket. The spans 4 to 12 cover that bracketed title and 13 to 19 cover the
        // privacy title, because end offsets are exclusive. Editing the string means recounting
        // both ranges.
        SpannableString spans = new SpannableString("我已阅读《用户服务协议》和《隐私政策》");
        spans.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.colorMain)),
                4, 12, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spans.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                // The "id" extra tells UserXieYiActivity which document to load: 1 for the user
                // agreement here, 2 for the privacy policy below.
                startActivity(new Intent(context, UserXieYiActivity.class)
                        .putExtra("title","用户协议").putExtra("id",1));
            }
        }, 4, 12, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spans.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.colorMain)),
                13, 19, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spans.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                startActivity(new Intent(context, UserXieYiActivity.class)
                        .putExtra("title","隐私政策").putExtra("id",2));
            }
        }, 13, 19, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        tv_user_xieyi.setText(spans);
        tv_user_xieyi.setMovementMethod(LinkMovementMethod.getInstance());//使文本可点击，不加会点击没反应
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_get_yzm:
                // The number is checked first for being empty and then for format with
                // Utils.isMobile, and the request is sent only if it passes both.
                phone = et_phone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    Utils.myToast(context, "请输入手机号码");
                } else if (!Utils.isMobile(phone)) {
                    Utils.myToast(context, "请输入正确的手机号码");
                } else {
                    postLoginCode.mobile = phone;
                    postLoginCode.execute();

                }
                break;
            case R.id.tv_login:
                phone = et_phone.getText().toString().trim();
                yzm = et_yzm.getText().toString().trim();
                pwd = et_pwd.getText().toString().trim();
                // The checks run in order and only the first failure is toasted. The password must
                // be 6 to 10 characters inclusive, so a 5-character or 11-character password is
                // rejected. The agreement tick is checked last.
                if (TextUtils.isEmpty(phone)) {
                    Utils.myToast(context, "请输入手机号码");
                } else if (!Utils.isMobile(phone)) {
                    Utils.myToast(context, "请输入正确的手机号码");
                }else if (TextUtils.isEmpty(pwd)) {
                    Utils.myToast(context, "请输入密码");
                }else if (pwd.length() < 6 || pwd.length() > 10) {
                    Utils.myToast(context, "密码为6-10位数字或字母");
                } else if(!chooseCheck.isCheck()){
                    Utils.myToast(context, "请阅读并勾选《用户服务协议》和《隐私政策》");
                }else {
                    postLogin.password=pwd;
                    postLogin.mobile=phone;
                    postLogin.execute();
                }
                break;
            case R.id.tv_register:
                startActivity(new Intent(context, RegisterActivity.class));
                break;
            case R.id.tv_forget_pwd:
                context.startActivity(new Intent(context, ForgetPwdActivity.class));
                break;

            case R.id.chooseCheck:
                // ChooseCheck does not toggle itself here, so each click flips the stored state by
                // hand.
                chooseCheck.setCheck(!chooseCheck.isCheck());
                break;

            default:
                break;
        }
    }
    /**
     * Built as a field initializer, so it exists before onCreate and onClick can reuse it. Each
     * click overwrites mobile and then calls execute again.
     */
    private PostLoginCode postLoginCode = new PostLoginCode(
            new AsyCallBack<RegisterUserCodeBean>() {

                @Override
                public void onEnd(String toast, int type)
                        throws Exception {
                    // onEnd shows the server's toast message whether or not the code was 200.
                    UtilToast.show(toast);
                }

                @Override
                public void onSuccess(String toast, int type, RegisterUserCodeBean registerUserCodeBean) throws Exception {
                    // The countdown starts and the code is stored only when the response code is
                    // 200. Any other code leaves the button ready to be clicked again.
                    if (registerUserCodeBean.code == 200) {
                        tv_get_yzm.startCountDown();
                        getYzm = registerUserCodeBean.data.code + "";
                    }
                }
            });

    private PostLogin postLogin = new PostLogin(
            new AsyCallBack<LoginBean>() {

                @Override
                public void onEnd(String toast, int type)
                        throws Exception {
                    Utils.myToast(context,toast);
                }

                @Override
                public void onSuccess(String toast, int type, LoginBean loginBean) throws Exception {
                    // On code 200, loginBean.data is saved as the user ID. That same value is what
                    // MainActivity later reads to decide if the user is logged in.
                    if (loginBean.code == 200) {
                        BaseApplication.basePreferences.saveUserID(loginBean.data);
                        startActivity(new Intent(context, MainActivity.class));
                        // The static listeners are null unless those fragments have registered
                        // one, so each is checked before use.
                        if(MyFragment.refreshListener!=null){
                            MyFragment.refreshListener.refresh(loginBean.data);
                        }
                        if(RewardCenterFragment.refreshListener!=null){
                            RewardCenterFragment.refreshListener.refresh(loginBean.data);
                        }
                        // Closing the screen keeps the back button from returning to the login
                        // form after MainActivity has opened.
                        finish();
                    }
                }
            });
}
