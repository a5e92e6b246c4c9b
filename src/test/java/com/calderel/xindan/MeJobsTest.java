/*
 * Tests the account side of the app: the my tab's header and shortcuts, editing personal info and
 * uploading an avatar, the wallet with recharge and withdrawal, the team and promotion lists, the
 * invite poster, the reward centre, customer service and cache clearing. Tests log in through
 * login() or the login form, start screens directly or through MainActivity's tabs, and read
 * results from views, toasts, started intents and list rows. invite registers an extra user with
 * the seeded user's code, so team, promotion and reward figures change. tab and shown return a
 * tab's view only once its fragment is visible.
 */
package com.calderel.xindan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.calderel.xindan.activity.*;
import com.calderel.xindan.bean.MyUserInfoBean;
import com.calderel.xindan.bean.RegisterUserCodeBean;
import com.calderel.xindan.conn.PostRegisterCodeCom;
import com.calderel.xindan.conn.PostRegisterUserCode;
import com.calderel.xindan.conn.PostUserInfo;
import com.calderel.xindan.dialog.ExitDialog;
import com.calderel.xindan.fragment.HomeFragment;
import com.calderel.xindan.fragment.KeFuFragment;
import com.calderel.xindan.fragment.MyFragment;
import com.calderel.xindan.fragment.RewardCenterFragment;
import com.fenrilio.helper.http.AsyCallBack;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;

public class MeJobsTest extends ListScreenTest {

    /** Shows a tab of MainActivity and returns its fragment's view. */
    private static View tab(MainActivity main, int nav, Class<? extends Fragment> cls) {
        click(main, nav);
        return shown(main, cls);
    }

    private static View shown(MainActivity main, Class<? extends Fragment> cls) {
        // Only a fragment that is not hidden counts, because switching tabs leaves earlier tab
        // fragments hidden in the manager.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f) && !f.isHidden()) {
                return f.getView();
            }
        }
        throw new AssertionError(cls.getSimpleName() + " not shown");
    }

    /** Registers a new user with the seeded user's invite code, as RegisterActivity does. */
    private static void invite(String mobile) {
        String[] code = {null};
        PostRegisterUserCode send = new PostRegisterUserCode(new AsyCallBack<RegisterUserCodeBean>() {
            @Override
            public void onSuccess(String toast, int type, RegisterUserCodeBean bean) {
                // bean.data.code is appended to an empty string to get the text that the register
                // request takes.
                code[0] = bean.data.code + "";
            }
        });
        send.mobile = mobile;
        send.execute(false);
        // Waits for the code callback, because registration needs the code.
        waitUntil(() -> code[0] != null);
        PostRegisterCodeCom register = new PostRegisterCodeCom(new AsyCallBack<>());
        register.mobile = mobile;
        register.code = code[0];
        // 10000001 is the seeded user's ID, shown as ID:10000001 in job21, so the new user counts
        // as that user's invitee.
        register.invite = "10000001";
        register.password = PASSWORD;
        register.execute(false);
        settle();
    }

    @Test
    public void job21_myHeader() {
        MainActivity main = start(MainActivity.class);
        click(main, R.id.navigation_my);
        // Without a login, tapping the my tab opens LoginActivity.
        started(main, LoginActivity.class);
        login();
        main = start(MainActivity.class);
        View my = tab(main, R.id.navigation_my, MyFragment.class);
        assertEquals(PHONE, text(my, R.id.tv_mobile));
        assertEquals("ID:10000001", text(my, R.id.tv_id));
        assertEquals("2", text(my, R.id.tv_daifukuan));
        assertEquals("1", text(my, R.id.tv_daifahuo));
        assertEquals(View.VISIBLE, my.findViewById(R.id.tv_daishouhuo).getVisibility());
        assertEquals("2", text(my, R.id.tv_daishouhuo));
        int[] rows = {R.id.ll_my_order, R.id.ll_daifukuan, R.id.ll_daifahuo, R.id.ll_daishouhuo, R.id.ll_daipingjia,
                R.id.ll_manghe, R.id.ll_my_jimai, R.id.ll_xieyi, R.id.ll_yinsi, R.id.ll_my_wallet, R.id.ll_my_team,
                R.id.ll_my_tuiguang, R.id.ll_invest_reward, R.id.iv_setting};
        Class<?>[] screens = {MyOrderActivity.class, MyOrderActivity.class, MyOrderActivity.class, MyOrderActivity.class,
                MyOrderActivity.class, MyMangHeActivity.class, MyMangHeActivity.class, UserXieYiActivity.class,
                UserXieYiActivity.class, MyWalletActivity.class, MyTeamActivity.class, MyTuiGuangActivity.class,
                InvestRewardActivity.class, PersonalInfoActivity.class};
        // Only the first nine rows have an extra to check. The seven order and box rows carry
        // flag, and the two agreement rows carry title. The rest are checked by screen class
        // alone.
        String[] extras = {"", "1", "2", "3", "4", "", "寄售中", "用户协议", "隐私政策"};
        for (int i = 0; i < rows.length; i++) {
            click(my.findViewById(rows[i]));
            Intent intent = started(main, screens[i]);
            if (i < extras.length) {
                assertEquals(extras[i], intent.getStringExtra(i < 7 ? "flag" : "title"));
            }
        }
        click(my.findViewById(R.id.ll_exit));
        assertTrue(ShadowDialog.getLatestDialog() instanceof ExitDialog);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void job22_personalInfo() throws Exception {
        // Logs in through the form as the second account, whose nickname is 小金.
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.et_phone, "13700137000");
        type(login, R.id.et_pwd, PASSWORD);
        click(login, R.id.chooseCheck);
        click(login, R.id.tv_login);
        PersonalInfoActivity info = start(PersonalInfoActivity.class);
        assertEquals("小金", text(info, R.id.et_nickname));
        click(info, R.id.tv_complete);
        // Saving with no sex chosen is refused with this toast.
        assertEquals("请选择性别", toast());
        click(info, R.id.ll_sex);
        // Index 1 on the sex wheel is 女, as the reload below shows.
        pick(1);
        click(info, R.id.ll_birthday);
        // The wheels hold year, month and day, and the values 95, 2 and 6 come out as 1995-03-07.
        pick(95, 2, 6);
        assertEquals("1995-03-07", text(info, R.id.tv_birthday));
        type(info, R.id.et_nickname, "金金");
        type(info, R.id.et_sign, "你好");
        click(info, R.id.tv_complete);
        // A complete profile saves and closes the screen, and reopening the screen shows all four
        // edited fields.
        assertTrue(info.isFinishing());

        info = start(PersonalInfoActivity.class);
        assertEquals("金金", text(info, R.id.et_nickname));
        assertEquals("女", text(info, R.id.tv_sex));
        assertEquals("1995-03-07", text(info, R.id.tv_birthday));
        assertEquals("你好", text(info, R.id.et_sign));
        click(info, R.id.iv_face);
        // Tapping the avatar opens a popup window, and its gallery entry starts a picker activity
        // for a result.
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_gallery));
        ShadowActivity.IntentForResult album = shadowOf(info).getNextStartedActivityForResult();
        // Writes a 40×40 solid blue PNG and hands its file URI back as the picker's result.
        File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "face.png");
        Bitmap picture = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(info).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        settle();
        assertEquals("头像修改成功", toast());
        String[] picurl = {null};
        PostUserInfo get = new PostUserInfo(new AsyCallBack<MyUserInfoBean>() {
            @Override
            public void onSuccess(String toast, int type, MyUserInfoBean bean) {
                picurl[0] = bean.data.picurl;
            }
        });
        // Reads the profile back with type "2" to confirm the uploaded avatar path lies under
        // uploads/avatar/.
        get.type = "2";
        get.execute(false);
        waitUntil(() -> picurl[0] != null);
        assertTrue(picurl[0], picurl[0].startsWith("uploads/avatar/3_"));

        ImageView face = tab(start(MainActivity.class), R.id.navigation_my, MyFragment.class).findViewById(R.id.iv_face);
        // Waits until the image view has finished loading, then draws it and checks that the
        // centre pixel is the uploaded blue.
        waitUntil(() -> !loading(face));
        Bitmap seen = Bitmap.createBitmap(face.getWidth(), face.getHeight(), Bitmap.Config.ARGB_8888);
        face.draw(new Canvas(seen));
        assertEquals(Color.BLUE, seen.getPixel(face.getWidth() / 2, face.getHeight() / 2));
    }

    @Test
    public void job23_wallet() {
        login();
        MyWalletActivity wallet = start(MyWalletActivity.class);
        assertEquals("1001.00元", text(wallet, R.id.tv_yue));
        RecyclerView rv = wallet.findViewById(R.id.xRecyclerView);
        assertEquals(Arrays.asList("邀请奖励", "商品购买", "盲盒回收", "金蛋购买", "商品购买", "充值"), texts(rv, R.id.tv_title));
        // The second record, a goods purchase, shows as -149.00.
        assertEquals("-149.00", texts(rv, R.id.tv_price).get(1));
        // An idle scroll state triggers load-more. With every record already shown, it ends in the
        // no-more-data toast.
        rv.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        settle();
        assertEquals("暂无更多数据", toast());
        click(wallet, R.id.iv_recharge);
        started(wallet, RechargeActivity.class);
        click(wallet, R.id.iv_withdrawal);
        // The withdrawal screen receives the balance as the brokerage extra, without the 元 suffix.
        assertEquals("1001.00", started(wallet, WithdrawalActivity.class).getStringExtra("brokerage"));
    }

    @Test
    public void job24_recharge() {
        login();
        MyWalletActivity wallet = start(MyWalletActivity.class);
        click(wallet, R.id.iv_recharge);
        RechargeActivity recharge = next(wallet, RechargeActivity.class);
        RecyclerView rv = recharge.findViewById(R.id.recyclerView);
        assertEquals(Arrays.asList("10元", "50元", "100元", "200元", "500元", "1000元"), texts(rv, R.id.tv_price));
        click(recharge, R.id.tv_immediately_recharge);
        assertEquals("请选择充值方式", toast());
        // Tapping the third preset, 100元, fills the amount field with 100.
        click(rv.getChildAt(2));
        assertEquals("100", text(recharge, R.id.et_price));
        click(recharge, R.id.ll_wechat);
        click(recharge, R.id.tv_immediately_recharge);
        // WeChat is refused because no WeChat client is installed.
        assertEquals("您的设备未安装微信客户端", toast());
        click(recharge, R.id.ll_alipay);
        type(recharge, R.id.et_price, "88");
        click(recharge, R.id.tv_immediately_recharge);
        Intent pay = started(recharge, WebViewActivity.class);
        assertEquals("支付宝支付", pay.getStringExtra("title"));
        // Alipay with a typed 88 opens a payment web page for recharge id 1. The balance stays
        // 1001.00, since only the page has been opened.
        assertTrue(pay.getStringExtra("url").endsWith("Recharge/realipay?id=1"));
        assertEquals("1001.00元", text(start(MyWalletActivity.class), R.id.tv_yue));
    }

    @Test
    public void job25_withdraw() {
        login();
        MyWalletActivity wallet = start(MyWalletActivity.class);
        click(wallet, R.id.iv_withdrawal);
        WithdrawalActivity out = next(wallet, WithdrawalActivity.class);
        assertEquals("1001.00元", text(out, R.id.tv_yue));
        assertEquals("提现申请提交后1-3个工作日内到账", text(out, R.id.tv_out));
        // Submitting checks name, Alipay account and amount in that order, with one toast for each
        // missing field.
        click(out, R.id.tv_submit);
        assertEquals("请输入真实姓名", toast());
        type(out, R.id.et_name, "张三");
        click(out, R.id.tv_submit);
        assertEquals("请输入支付宝账号", toast());
        type(out, R.id.et_ali_name, "zhangsan@example.com");
        click(out, R.id.tv_submit);
        assertEquals("请输入提现金额", toast());
        type(out, R.id.et_price, "100");
        click(out, R.id.tv_submit);
        assertEquals("提现申请已提交", toast());
        assertTrue(out.isFinishing());
        // The wallet, still open, shows 901.00, that is 1001.00 − 100. The new withdrawal heads
        // its record list at -100.00.
        assertEquals("901.00元", text(wallet, R.id.tv_yue));
        RecyclerView rv = wallet.findViewById(R.id.xRecyclerView);
        assertEquals("提现", texts(rv, R.id.tv_title).get(0));
        assertEquals("-100.00", texts(rv, R.id.tv_price).get(0));
    }

    @Test
    public void job26_team() {
        login();
        MyTeamActivity team = start(MyTeamActivity.class);
        assertEquals("Vip0", text(team, R.id.tv_before_level));
        assertEquals("Vip1", text(team, R.id.tv_local_level));
        assertEquals("2", text(team, R.id.tv_today_num));
        assertEquals("2", text(team, R.id.tv_total_num));
        click(team, R.id.tv_immediately_invest);
        started(team, InvestRewardActivity.class);
    }

    @Test
    public void job27_promotionList() {
        login();
        MyTuiGuangActivity list = start(MyTuiGuangActivity.class);
        RecyclerView rv = list.findViewById(R.id.xRecyclerView);
        assertEquals(Arrays.asList("小丹"), texts(rv, R.id.tv_username));
        invite("13600136000");
        pull(rv);
        // After the invite and a pull-to-refresh, the new user appears first. Its name is shown as
        // its mobile with the middle four digits masked.
        assertEquals(Arrays.asList("136****6000", "小丹"), texts(rv, R.id.tv_username));
        assertEquals("139****9000", texts(rv, R.id.tv_mobile).get(1));
        rv.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        settle();
        assertEquals("暂无更多数据", toast());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void job28_inviteReward() {
        login();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        // The screen is only created, not started or resumed, and tapping save at this stage gives
        // 暂时不可下载.
        ActivityController<InvestRewardActivity> controller = Robolectric.buildActivity(InvestRewardActivity.class).create();
        controller.get().findViewById(R.id.iv_invest).performClick();
        assertEquals("暂时不可下载", toast());
        InvestRewardActivity invite = controller.start().resume().visible().get();
        settle();
        assertEquals("1.00", text(invite, R.id.tv_day));
        assertEquals("1.00", text(invite, R.id.tv_month));
        click(invite, R.id.iv_invest);
        // toast() clears what it reads, so each poll sees only newer toasts until the saved
        // message appears.
        waitUntil(() -> "推荐码保存成功".equals(toast()));
        // The poster is saved in a XinDan folder in external storage, named after the invite code
        // 10000001.
        File saved = new File(Environment.getExternalStorageDirectory(), "XinDan/10000001.png");
        assertTrue(saved.length() > 0);
    }

    @Test
    public void job29_rewardCentre() {
        login();
        // The invite adds a second invitee. The centre then shows 2 invites, 2.00 received from
        // two 1.00 rewards, and 2/5 completed.
        invite("13600136000");
        MainActivity main = start(MainActivity.class);
        View centre = tab(main, R.id.navigation_reward_center, RewardCenterFragment.class);
        assertEquals("小新", text(centre, R.id.tv_username));
        assertEquals("V1", text(centre, R.id.tv_dengji));
        assertEquals("2", text(centre, R.id.tv_yaoqing));
        assertEquals("已领2.00元", text(centre, R.id.tv_money));
        assertEquals("今日可完成5次，已完成2/5", text(centre, R.id.tv_count));
        RecyclerView boxes = centre.findViewById(R.id.recyclerView);
        click(boxes.getChildAt(1));
        // The second box passes id 2 to its goods screen.
        assertEquals(2, started(main, MangHeGoodsActivity.class).getIntExtra("id", 0));
        click(centre.findViewById(R.id.tv_invest));
        started(main, InvestRewardActivity.class);
        click(centre.findViewById(R.id.ll_tuiguang));
        started(main, MyTuiGuangActivity.class);
        click(centre.findViewById(R.id.tv_reward_record));
        RewardRecordActivity record = next(main, RewardRecordActivity.class);
        RecyclerView rv = record.findViewById(R.id.xRecyclerView);
        assertEquals(Arrays.asList("邀请奖励", "邀请奖励"), texts(rv, R.id.tv_title));
        assertEquals("+1.00", texts(rv, R.id.tv_price).get(0));
        rv.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        settle();
        assertEquals("暂无更多数据", toast());
        // The more link returns to the home tab and hides the reward centre.
        click(centre.findViewById(R.id.ll_more));
        assertFalse(centre.isShown());
        shown(main, HomeFragment.class);
    }

    @Test
    public void job30_customerService() {
        MainActivity main = start(MainActivity.class);
        // The customer-service fragment sits behind the navigation_shopping_cart tab, and no login
        // is needed to see it.
        View kefu = tab(main, R.id.navigation_shopping_cart, KeFuFragment.class);
        assertEquals("客服", text(kefu, R.id.title_name));
        assertEquals("客服QQ：800012345", text(kefu, R.id.tv_kefu));
    }

    @Test
    public void job31_clearCache() throws Exception {
        login();
        MainActivity main = start(MainActivity.class);
        View my = tab(main, R.id.navigation_my, MyFragment.class);
        // Fills a glide folder in the cache dir and puts a file in the external cache dir, then
        // checks that clearing removes both files and the folder.
        File dir = new File(main.getCacheDir(), "glide");
        dir.mkdirs();
        File[] junk = {new File(dir, "a.jpg"), new File(main.getExternalCacheDir(), "b.jpg")};
        for (File f : junk) {
            Files.write(f.toPath(), new byte[]{1});
        }
        click(my.findViewById(R.id.ll_cache));
        assertEquals("缓存清理成功", toast());
        assertFalse(junk[0].exists() || junk[1].exists() || dir.exists());
    }
}
