/*
 * Tests the home list, box detail, buying, the my-boxes tabs, opening a box, and selling or
 * shipping a prize. Each test clicks through the screens and checks rows, toasts, started
 * activities and the wallet balance. Row and list helpers such as row, count, title, more, pull
 * and started come from ListScreenTest. myBoxes logs in and opens MyMangHeActivity through
 * iv_manghe on MainActivity.
 */
package com.calderel.xindan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.calderel.xindan.activity.LoginActivity;
import com.calderel.xindan.activity.MainActivity;
import com.calderel.xindan.activity.MangHeGoodsActivity;
import com.calderel.xindan.activity.MangHeSubmitOrderActivity;
import com.calderel.xindan.activity.MyMangHeActivity;
import com.calderel.xindan.activity.ReceiveAddressActivity;
import com.calderel.xindan.activity.WebViewActivity;
import com.calderel.xindan.fragment.RewardCenterFragment;
import com.sunfusheng.marqueeview.MarqueeView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

public class BoxJobsTest extends ListScreenTest {

    private static MyMangHeActivity myBoxes() {
        login();
        MainActivity main = start(MainActivity.class);
        click(main, R.id.iv_manghe);
        return next(main, MyMangHeActivity.class);
    }

    @Test
    public void job8_home() {
        MainActivity a = start(MainActivity.class);
        RecyclerView rv = a.findViewById(R.id.recyclerview_ver);
        // Row 0 is the header with the marquee and the banner, so title(rv, 1) is the first item.
        View header = row(rv, 0);
        assertEquals("恭喜张**砸金蛋盒获得无线蓝牙耳机", ((TextView) ((MarqueeView) header.findViewById(R.id.marqueeView)).getCurrentView()).getText().toString());
        assertEquals(11, count(rv));
        assertEquals("数码金蛋", title(rv, 1));
        // Loading more grows the list from 11 to 14; another load toasts that there is nothing
        // more, and a pull refresh goes back to the first page's 11.
        more(rv);
        assertEquals(14, count(rv));
        assertEquals("周末金蛋", title(rv, 13));
        more(rv);
        assertEquals("暂无更多数据", toast());
        pull(rv);
        assertEquals(11, count(rv));
        ViewPager pager = pager(header.findViewById(R.id.xbanner));
        // The second banner page starts nothing; the first opens WebViewActivity with its url
        // extra.
        click(pager.getChildAt(1));
        assertNull(shadowOf(a).getNextStartedActivity());
        click(pager.getChildAt(0));
        assertEquals("https://www.shop.example/activity/1.html", started(a, WebViewActivity.class).getStringExtra("url"));
    }

    @Test
    public void job9_boxDetail() {
        MainActivity a = start(MainActivity.class);
        click(row(a.findViewById(R.id.recyclerview_ver), 2));
        MangHeGoodsActivity box = next(a, MangHeGoodsActivity.class);
        assertEquals("潮服金蛋", text(box, R.id.tv_title));
        assertEquals("立即支付¥69.00", text(box, R.id.tv_pay));
        RecyclerView goods = box.findViewById(R.id.recyclerview);
        assertEquals(3, count(goods));
        assertEquals("运动卫衣", title(goods, 1));
        // Paying while logged out opens LoginActivity instead of an order.
        click(box, R.id.tv_pay);
        started(box, LoginActivity.class);

        login();
        a = start(MainActivity.class);
        click(a, R.id.navigation_reward_center);
        // The fourth row of the reward center list opens another box with four goods.
        click(row(fragment(a, RewardCenterFragment.class).findViewById(R.id.recyclerView), 3));
        box = next(a, MangHeGoodsActivity.class);
        assertEquals("居家金蛋", text(box, R.id.tv_title));
        assertEquals(4, count(box.findViewById(R.id.recyclerview)));
    }

    @Test
    public void job10_buyBox() {
        login();
        MangHeGoodsActivity box = start(MangHeGoodsActivity.class, intent(MangHeGoodsActivity.class).putExtra("id", 8));
        click(box, R.id.tv_pay);
        MangHeSubmitOrderActivity order = next(box, MangHeSubmitOrderActivity.class);
        assertEquals("新手金蛋", text(order, R.id.tv_title));
        assertEquals("¥19.90", text(order, R.id.tv_total_money));
        // Submitting with no payment method toasts first. ll_wechat toasts that its client is
        // missing, ll_alipay opens the payment page in WebViewActivity, and ll_yue pays from the
        // balance and finishes the order.
        click(order, R.id.tv_submit_order);
        assertEquals("请选择支付方式", toast());
        click(order, R.id.ll_wechat);
        click(order, R.id.tv_submit_order);
        assertEquals("您的设备未安装微信客户端", toast());
        click(order, R.id.ll_alipay);
        click(order, R.id.tv_submit_order);
        assertEquals("https://www.boxshop.example/api/Paymentshop/alipay?id=10&type=2",
                started(order, WebViewActivity.class).getStringExtra("url"));
        click(order, R.id.ll_yue);
        click(order, R.id.tv_submit_order);
        assertEquals("支付成功", toast());
        assertTrue(order.isFinishing());
        // Together with job13's 149.00 + 1001.00 = 1150.00, this matches a seeded balance of
        // 1001.00 - 19.90 = 981.10.
        assertEquals("981.10元", balance());
    }

    @Test
    public void job11_myBoxes() {
        MyMangHeActivity a = myBoxes();
        RecyclerView rv = a.findViewById(R.id.xRecyclerView);
        int[] tabs = {R.id.ll_weikai, R.id.ll_yikai, R.id.ll_jishou, R.id.ll_jilu, R.id.ll_fahuo};
        // For each of the five tabs, the expected row count and the first row's title joined with
        // its status text.
        int[] counts = {2, 2, 1, 7, 2};
        String[] firsts = {"潮服金蛋未开启", "数码金蛋已开启", "潮服金蛋已寄售", "潮服金蛋未开启", "美妆金蛋已提货"};
        for (int i = 0; i < tabs.length; i++) {
            click(a, tabs[i]);
            assertEquals(counts[i], count(rv));
            assertEquals(firsts[i], title(rv, 0) + text(row(rv, 0), R.id.tv_status));
        }
        more(rv);
        assertEquals("暂无更多数据", toast());
    }

    @Test
    public void job12_openBox() {
        // Registers the raw yinxiao sound with ShadowMediaPlayer, with 1000 ms duration and no
        // preparation delay, so playing it can prepare under Robolectric.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://"
                + RuntimeEnvironment.getApplication().getPackageName() + "/" + R.raw.yinxiao), new ShadowMediaPlayer.MediaInfo(1000, 0));
        MyMangHeActivity a = myBoxes();
        RecyclerView rv = a.findViewById(R.id.xRecyclerView);
        assertEquals("潮服金蛋", title(rv, 0));
        click(rv, 0, R.id.tv_open);
        Dialog egg = dialog();
        click(egg, R.id.iv_egg);
        // The prize only shows once ll is visible; settle then lets the list refresh.
        waitShown(egg.findViewById(R.id.ll));
        settle();
        String prize = text(egg, R.id.tv_title);
        // The prize must be one of that box's three goods.
        assertTrue(prize, prize.matches("纯棉T恤|运动卫衣|帆布鞋"));
        assertEquals(1, count(rv));
        assertEquals("美妆金蛋", title(rv, 0));
        click(a, R.id.ll_yikai);
        assertEquals("潮服金蛋", title(rv, 0));
        // The opened box leaves the first tab and heads the ll_yikai tab, showing its prize.
        assertEquals("奖品：" + prize, text(row(rv, 0), R.id.tv_info));
    }

    @Test
    public void job13_sellAndShip() {
        MyMangHeActivity a = myBoxes();
        RecyclerView rv = a.findViewById(R.id.xRecyclerView);
        click(a, R.id.ll_yikai);
        assertEquals("奖品：智能手环", text(row(rv, 0), R.id.tv_info));
        // Selling the first opened prize credits the wallet and removes it from the list.
        click(rv, 0, R.id.tv_sell);
        assertEquals("回收成功，149.00元已存入钱包", toast());
        assertEquals(1, count(rv));
        click(rv, 0, R.id.tv_ship);
        ReceiveAddressActivity address = next(a, ReceiveAddressActivity.class);
        // Choosing the second address submits the shipment: a tip dialog opens, and the opened
        // list is already empty behind it.
        click(address.findViewById(R.id.recyclerView), 1, R.id.ll);
        Dialog tip = dialog();
        assertEquals("提货申请已提交，请等待发货", text(tip, R.id.tv_tip));
        assertEquals(0, count(rv));
        click(tip, R.id.tv_submit);
        assertTrue(address.isFinishing());
        // The shipped box heads the ll_fahuo tab and the sold one heads the ll_jishou tab.
        click(a, R.id.ll_fahuo);
        assertEquals("居家金蛋", title(rv, 0));
        click(a, R.id.ll_jishou);
        assertEquals("数码金蛋", title(rv, 0));
        assertEquals("1150.00元", balance());
    }
}
