/*
 * Drives the account screens against the ShopServer that AppTest starts: login checks and success,
 * registration, password reset, the agreement web pages, and logging out or closing the account.
 * Each step types into fields, clicks, and compares the toast that click produced. Login state is
 * read from the user ID in basePreferences, which is empty when logged out. SMS codes are read
 * straight from the server's codes map.
 */
package com.calderel.xindan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.calderel.xindan.activity.ForgetPwdActivity;
import com.calderel.xindan.activity.LoginActivity;
import com.calderel.xindan.activity.MainActivity;
import com.calderel.xindan.activity.RegisterActivity;
import com.calderel.xindan.activity.SplashActivity;
import com.calderel.xindan.activity.UserXieYiActivity;
import com.calderel.xindan.base.BaseApplication;
import com.calderel.xindan.widget.RxCaptcha;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.Map;

import shopstub.ShopServer;

public class AccountJobsTest extends AppTest {
    /**
     * Toast shown while the chooseCheck box is unticked, on both login and register.
     */
    private static final String AGREE = "请阅读并勾选《用户服务协议》和《隐私政策》";
    /**
     * A phone the server has no account for; registering with PHONE is refused as already
     * registered.
     */
    private static final String NEW_PHONE = "13600136000";

    /**
     * Resets the toast record first, so the text returned can only come from this click.
     */
    private static String toast(Activity activity, int id) {
        ShadowToast.reset();
        click(activity, id);
        return ShadowToast.getTextOfLatestToast();
    }

    private static String userId() {
        return BaseApplication.basePreferences.readUserID();
    }

    /** The code the server sent by SMS, as the user reads it on the phone. */
    private String sms(String purpose, String phone) throws Exception {
        // Reads the server's private codes map by reflection, keyed as purpose + ":" + phone, for
        // example register:NEW_PHONE; an absent key yields the string "null".
        Field codes = ShopServer.class.getDeclaredField("codes");
        codes.setAccessible(true);
        return String.valueOf(((Map<?, ?>) codes.get(server)).get(purpose + ":" + phone));
    }

    /**
     * A fresh LoginActivity starts with the box unticked, so one click on chooseCheck ticks it
     * before the single login attempt.
     */
    private static LoginActivity login(String phone, String pwd, String expected) {
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.et_phone, phone);
        type(login, R.id.et_pwd, pwd);
        click(login, R.id.chooseCheck);
        assertEquals(expected, toast(login, R.id.tv_login));
        return login;
    }

    /**
     * Logs the seeded user in, then opens MainActivity on the navigation_my tab.
     */
    private static MainActivity myTab() {
        login();
        MainActivity main = start(MainActivity.class);
        click(main, R.id.navigation_my);
        return main;
    }

    @Test
    public void job3_login() {
        LoginActivity login = start(LoginActivity.class);
        // The checks run in a fixed order: empty phone, phone format, empty password, password
        // length, unticked agreement, then the server's answer.
        assertEquals("请输入手机号码", toast(login, R.id.tv_login));
        // Ten digits fail the phone format check.
        type(login, R.id.et_phone, "1380013800");
        assertEquals("请输入正确的手机号码", toast(login, R.id.tv_login));
        type(login, R.id.et_phone, PHONE);
        assertEquals("请输入密码", toast(login, R.id.tv_login));
        // Five characters break the 6-10 rule; the seven characters typed next pass it but are not
        // the seeded password.
        type(login, R.id.et_pwd, "12345");
        assertEquals("密码为6-10位数字或字母", toast(login, R.id.tv_login));
        type(login, R.id.et_pwd, "1234567");
        assertEquals(AGREE, toast(login, R.id.tv_login));
        click(login, R.id.chooseCheck);
        assertEquals("手机号或密码错误", toast(login, R.id.tv_login));
        // A rejected login stores no user ID and leaves the screen open.
        assertEquals("", userId());
        assertFalse(login.isFinishing());

        // The code button shows the 60s countdown and stays disabled while it runs.
        assertEquals("验证码已发送", toast(login, R.id.tv_get_yzm));
        assertEquals("60s", text(login, R.id.tv_get_yzm));
        assertFalse(login.findViewById(R.id.tv_get_yzm).isEnabled());

        type(login, R.id.et_pwd, PASSWORD);
        // Success stores user 1, finishes the login screen and starts MainActivity.
        assertEquals("登录成功", toast(login, R.id.tv_login));
        assertEquals("1", userId());
        assertTrue(login.isFinishing());
        next(login, MainActivity.class);
    }

    @Test
    public void job4_register() throws Exception {
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.tv_register);
        RegisterActivity register = next(login, RegisterActivity.class);
        // Clicking the picture captcha must replace its drawable with a new one.
        ImageView captcha = register.findViewById(R.id.iv_random_code);
        Drawable drawn = captcha.getDrawable();
        click(captcha);
        assertNotSame(drawn, captcha.getDrawable());

        assertEquals("请输入手机号", toast(register, R.id.tv_get_yzm));
        type(register, R.id.et_phone, PHONE);
        // A registered phone is refused before any code is sent.
        assertEquals("该手机号已注册", toast(register, R.id.tv_get_yzm));
        type(register, R.id.et_phone, NEW_PHONE);
        assertEquals("验证码已发送", toast(register, R.id.tv_get_yzm));
        assertEquals("60s", text(register, R.id.tv_get_yzm));
        // The picture code is filled correctly, so the next failure comes from the SMS code "1".
        type(register, R.id.et_yzm_pic, RxCaptcha.build().getCode());
        type(register, R.id.et_yzm, "1");
        assertEquals("请输入正确的验证码", toast(register, R.id.tv_register));
        // The real code for purpose register, as the server stored it.
        type(register, R.id.et_yzm, sms("register", NEW_PHONE));
        type(register, R.id.et_pwd, "abc123");
        type(register, R.id.et_confirm_pwd, "abc124");
        assertEquals("两次密码输入的不一致", toast(register, R.id.tv_register));
        type(register, R.id.et_confirm_pwd, "abc123");
        assertEquals(AGREE, toast(register, R.id.tv_register));
        click(register, R.id.chooseCheck);
        type(register, R.id.et_yaoqing_code, "10000001");
        // Registration logs the new account in directly: user 4 is stored, both screens finish,
        // and MainActivity opens.
        assertEquals("注册成功", toast(register, R.id.tv_register));
        assertEquals("4", userId());
        assertTrue(register.isFinishing() && login.isFinishing());

        MainActivity main = next(register, MainActivity.class);
        click(main, R.id.navigation_my);
        assertEquals(NEW_PHONE, text(main, R.id.tv_mobile));
        assertEquals("ID:10000004", text(main, R.id.tv_id));
    }

    @Test
    public void job5_forgetPassword() throws Exception {
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.tv_forget_pwd);
        ForgetPwdActivity forget = next(login, ForgetPwdActivity.class);
        assertEquals("忘记密码", text(forget, R.id.title_name));
        // Eleven digits that start with 2 still fail the phone format check.
        type(forget, R.id.et_phone, "23800138000");
        assertEquals("请输入正确的手机号码", toast(forget, R.id.tv_get_yzm));
        type(forget, R.id.et_phone, PHONE);
        assertEquals("验证码已发送", toast(forget, R.id.tv_get_yzm));
        assertEquals("60s", text(forget, R.id.tv_get_yzm));
        assertEquals("请输入验证码", toast(forget, R.id.tv_submit));
        type(forget, R.id.et_yzm, "000000");
        type(forget, R.id.et_pwd, "654321");
        // With a wrong code the password is not changed and the screen stays open.
        assertEquals("验证码错误", toast(forget, R.id.tv_submit));
        assertFalse(forget.isFinishing());
        // The real code for purpose reset.
        type(forget, R.id.et_yzm, sms("reset", PHONE));
        assertEquals("密码修改成功", toast(forget, R.id.tv_submit));
        assertTrue(forget.isFinishing());

        // The old password is now refused and the new one accepted, for the same user 1.
        login(PHONE, PASSWORD, "手机号或密码错误");
        login(PHONE, "654321", "登录成功");
        assertEquals("1", userId());
    }

    /**
     * Takes the page the given screen started last, checks its title, and checks that its WebView
     * loaded the server's OnePage URL with this id; 1 is used for the user agreement and 2 for the
     * privacy page.
     */
    private WebView assertAgreement(Activity from, String title, int id) {
        UserXieYiActivity page = next(from, UserXieYiActivity.class);
        assertEquals(title, text(page, R.id.title_name));
        WebView web = page.findViewById(R.id.webView);
        assertEquals("http://127.0.0.1:" + server.port() + "/api/OnePage/html?id=" + id,
                shadowOf(web).getLastLoadedUrl());
        return web;
    }

    /** Tells the page's WebViewClient that a load failed: the page itself, or one of its pictures. */
    private static void failLoad(WebView web, boolean page) {
        Uri url = Uri.parse(page ? shadowOf(web).getLastLoadedUrl() : "http://127.0.0.1:1/missing.png");
        // Every method except getUrl answers with page, so isForMainFrame tells the client whether
        // the whole page or only a sub-resource failed.
        WebResourceRequest request = (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (proxy, method, args) -> method.getName().equals("getUrl") ? url : page);
        shadowOf(web).getWebViewClient().onReceivedError(web, request, new WebResourceError() {
            @Override
            public int getErrorCode() {
                return WebViewClient.ERROR_CONNECT;
            }

            @Override
            public CharSequence getDescription() {
                return "net::ERR_CONNECTION_REFUSED";
            }
        });
    }

    private void assertLinks(Activity from, TextView text, String userTitle) {
        // The agreement text must carry exactly two clickable spans: the first opens page 1 and
        // the second opens page 2.
        ClickableSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        links[0].onClick(text);
        assertAgreement(from, userTitle, 1);
        links[1].onClick(text);
        assertAgreement(from, "隐私政策", 2);
    }

    @Test
    public void job6_agreementPages() {
        LoginActivity login = start(LoginActivity.class);
        assertLinks(login, login.findViewById(R.id.tv_user_xieyi), "用户协议");
        click(login, R.id.tv_register);
        RegisterActivity register = next(login, RegisterActivity.class);
        assertLinks(register, register.findViewById(R.id.tv_user_xieyi), "用户协议");
        // The splash screen shows its agreement text in a dialog, and there the first link's page
        // is titled differently.
        SplashActivity splash = start(SplashActivity.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertLinks(splash, dialog.findViewById(R.id.tv_xieyi), "用户服务协议");

        MainActivity main = myTab();
        click(main, R.id.ll_xieyi);
        assertAgreement(main, "用户协议", 1);
        click(main, R.id.ll_yinsi);
        WebView web = assertAgreement(main, "隐私政策", 2);
        // A failed picture leaves the WebView visible; only a failed main page hides it.
        failLoad(web, false);
        assertEquals(View.VISIBLE, web.getVisibility());
        failLoad(web, true);
        assertEquals(View.GONE, web.getVisibility());
    }

    /**
     * Clicks a row on the my tab and returns the confirm dialog it opened, after checking that the
     * dialog shows the given tip.
     */
    private static Dialog exitDialog(MainActivity main, int row, String tip) {
        click(main, row);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(tip, ((TextView) dialog.findViewById(R.id.tv_tip)).getText().toString());
        return dialog;
    }

    @Test
    public void job7_logOutAndCloseAccount() {
        MainActivity main = myTab();
        Dialog dialog = exitDialog(main, R.id.ll_exit, "确定退出当前账号吗？");
        // Cancel only closes the dialog; the user stays logged in.
        click(dialog.findViewById(R.id.tv_cancel));
        assertFalse(dialog.isShowing());
        assertEquals("1", userId());
        // Confirming clears the user ID, finishes MainActivity and starts LoginActivity.
        click(exitDialog(main, R.id.ll_exit, "确定退出当前账号吗？").findViewById(R.id.tv_submit));
        assertEquals("", userId());
        assertTrue(main.isFinishing());
        next(main, LoginActivity.class);

        main = myTab();
        dialog = exitDialog(main, R.id.ll_zhuxiao, "确定注销当前账号吗？");
        ShadowToast.reset();
        // Closing the account also logs out, and afterwards the seeded login is refused.
        click(dialog.findViewById(R.id.tv_submit));
        assertEquals("账号已注销", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
        assertEquals("", userId());
        assertTrue(main.isFinishing());
        next(main, LoginActivity.class);
        login(PHONE, PASSWORD, "手机号或密码错误");
    }
}
