/*
 * Drives the shop flows end to end against the test server: browsing the mall tab and a category,
 * choosing attributes on a goods detail, submitting and paying an order, and filtering and acting
 * on the order list. Tests log in as needed, start screens with intents, and read results from
 * toasts, started intents, dialogs and list rows through the ListScreenTest helpers. State carries
 * over within a test, so later steps depend on what earlier taps created or changed. job18 also
 * edits the server's seeded orders by reflection before logging in.
 */
package com.calderel.xindan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.calderel.xindan.activity.GoodsDetailActivity;
import com.calderel.xindan.activity.GoodsListActivity;
import com.calderel.xindan.activity.GoodsSubmitOrderActivity;
import com.calderel.xindan.activity.LoginActivity;
import com.calderel.xindan.activity.MainActivity;
import com.calderel.xindan.activity.MyOrderActivity;
import com.calderel.xindan.activity.ReceiveAddressActivity;
import com.calderel.xindan.activity.WebViewActivity;
import com.calderel.xindan.fragment.ShoppingMallFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;

public class MallJobsTest extends ListScreenTest {

    private static MyOrderActivity orders(String flag) {
        // The flag extra picks the order tab the screen opens on. Below, "" is all orders, "1" is
        // unpaid and "2" is awaiting shipment, matching the my tab's shortcuts in MeJobsTest.
        return start(MyOrderActivity.class, intent(MyOrderActivity.class).putExtra("flag", flag));
    }

    /** Picks the address at a row of ReceiveAddressActivity, opened last from the given screen. */
    private static ReceiveAddressActivity pickAddress(Activity from, int row) {
        ReceiveAddressActivity address = next(from, ReceiveAddressActivity.class);
        // Taps the ll area of the given row, which selects that address and finishes the address
        // screen.
        click(address.findViewById(R.id.recyclerView), row, R.id.ll);
        return address;
    }

    @Test
    public void job14_mall() {
        MainActivity a = start(MainActivity.class);
        click(a, R.id.navigation_shopping_mall);
        RecyclerView rv = fragment(a, ShoppingMallFragment.class).findViewById(R.id.xRecyclerView);
        // Row 0 is the header holding the banner and the category list, so 11 rows means the
        // header plus ten goods. That makes title(rv, 1) the first goods.
        assertEquals(11, count(rv));
        assertEquals("无线蓝牙耳机", title(rv, 1));
        more(rv);
        // The first load-more adds four goods. The next one finds nothing and shows the
        // no-more-data toast.
        assertEquals(15, count(rv));
        assertEquals("桌面台灯", title(rv, 14));
        more(rv);
        assertEquals("暂无更多数据", toast());
        View header = row(rv, 0);
        // The banner's first page opens WebViewActivity with that banner's link as the url extra.
        click(pager(header.findViewById(R.id.xbanner)).getChildAt(0));
        assertEquals("https://www.shop.example/mall/1.html", started(a, WebViewActivity.class).getStringExtra("url"));
        click(row(rv, 2));
        // Goods rows pass their id to the detail screen, and the row at position 2 carries id 2.
        assertEquals(2, started(a, GoodsDetailActivity.class).getIntExtra("id", 0));

        RecyclerView types = header.findViewById(R.id.recyclerView);
        assertEquals(4, count(types));
        click(row(types, 1));
        // The second category opens its goods list, titled with the category name.
        GoodsListActivity list = next(a, GoodsListActivity.class);
        assertEquals("服饰", text(list, R.id.title_name));
        RecyclerView goods = list.findViewById(R.id.xRecyclerView);
        assertEquals(3, count(goods));
        more(goods);
        assertEquals("暂无更多数据", toast());
        click(row(goods, 2));
        assertEquals(7, started(list, GoodsDetailActivity.class).getIntExtra("id", 0));
    }

    @Test
    public void job15_goodsDetail() {
        login();
        // Goods 0 does not exist, so no details arrive and tapping pay must do nothing.
        GoodsDetailActivity none = start(GoodsDetailActivity.class);
        click(none, R.id.tv_pay);
        assertFalse(none.isFinishing());
        GoodsDetailActivity d = start(GoodsDetailActivity.class, intent(GoodsDetailActivity.class).putExtra("id", 5));
        assertEquals("纯棉T恤", text(d, R.id.tv_title));
        assertEquals("¥59", text(d, R.id.tv_price));
        assertTrue(text(d, R.id.tv_web).contains("新疆长绒棉"));
        assertEquals(2, pager(d.findViewById(R.id.xbanner)).getAdapter().getCount());
        // Tapping pay opens the attribute sheet. Submitting before any choice is refused with a
        // toast.
        click(d, R.id.tv_pay);
        Dialog sheet = dialog();
        click(sheet, R.id.tv_submit);
        assertEquals("请选择商品属性", toast());
        ViewGroup groups = sheet.findViewById(R.id.ll_list);
        assertEquals("尺码", text(groups.getChildAt(1), R.id.tv_title));
        RecyclerView colors = groups.getChildAt(0).findViewById(R.id.recycler_bottom);
        RecyclerView sizes = groups.getChildAt(1).findViewById(R.id.recycler_bottom);
        click(row(colors, 0));
        // Size option 3 is not clickable with the first colour chosen and becomes clickable with
        // the second, so which sizes can be chosen depends on the colour.
        assertFalse(row(sizes, 3).isClickable());
        click(row(colors, 1));
        assertTrue(row(sizes, 3).isClickable());
        click(row(sizes, 1));
        for (int i = 0; i < 3; i++) {
            // After three taps on plus the count stops at 3 and the over-stock toast appears. One
            // tap on minus then leaves 2, the buynum sent below.
            click(sheet, R.id.iv_jia);
        }
        assertEquals("已超出库存", toast());
        assertEquals("3", text(sheet, R.id.et_buy_num));
        click(sheet, R.id.iv_jian);
        click(sheet, R.id.tv_submit);
        Intent order = started(d, GoodsSubmitOrderActivity.class);
        // The extras join as colour_size, quantity, unit price and goods id: 黑色_M, 2, 59 and 5.
        assertEquals("黑色_M|2|59|5", order.getStringExtra("xuanze") + "|" + order.getStringExtra("buynum")
                + "|" + order.getStringExtra("price") + "|" + order.getStringExtra("goods_id"));
        // The regex accepts the two-entry attribute JSON with its keys in either order.
        assertTrue(order.getStringExtra("json").matches("\\{(\"颜色\":\"黑色\",?|\"尺码\":\"M\",?){2}}"));
        assertFalse(sheet.isShowing());
    }

    @Test
    public void job16_submitGoodsOrder() {
        // Logs in through the form as a second account with no address. The address block is
        // therefore hidden, and submitting asks for an address first.
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.et_phone, "13700137000");
        type(login, R.id.et_pwd, PASSWORD);
        click(login, R.id.chooseCheck);
        click(login, R.id.tv_login);
        Intent intent = intent(GoodsSubmitOrderActivity.class).putExtra("price", "59").putExtra("title", "纯棉T恤")
                .putExtra("picurl", "uploads/goods/5.jpg").putExtra("xuanze", "白色_M").putExtra("buynum", "2")
                .putExtra("json", "{\"颜色\":\"白色\",\"尺码\":\"M\"}").putExtra("goods_id", "5");
        GoodsSubmitOrderActivity a = start(GoodsSubmitOrderActivity.class, intent);
        assertEquals(View.GONE, a.findViewById(R.id.ll_select_address).getVisibility());
        click(a, R.id.ll_yue);
        click(a, R.id.tv_submit_order);
        assertEquals("请选择收货地址", toast());
        click(a, R.id.ll_add_address);
        // Adding an address from here opens the address screen with the flag goods.
        assertEquals("goods", started(a, ReceiveAddressActivity.class).getStringExtra("flag"));

        login();
        // Restarting after login() as the seeded user loads that user's default address, 张三.
        a = start(GoodsSubmitOrderActivity.class, intent);
        assertEquals("张三黑龙江省哈尔滨市南岗区西大直街92号", text(a, R.id.tv_name) + text(a, R.id.tv_address));
        // Two items at 59 each give the total ¥118.00.
        assertEquals("共2件¥118.00", text(a, R.id.tv_total_num) + text(a, R.id.tv_total_money));
        click(a, R.id.tv_submit_order);
        assertEquals("请选择支付方式", toast());
        click(a, R.id.ll_select_address);
        assertTrue(pickAddress(a, 1).isFinishing());
        assertEquals("李四广东省深圳市南山区科技园路1号", text(a, R.id.tv_name) + text(a, R.id.tv_address));
        type(a, R.id.et_note, "请尽快发货");
        click(a, R.id.ll_alipay);
        click(a, R.id.tv_submit_order);
        // Alipay opens a payment page for the new order, id 8, and that order stays unpaid.
        assertEquals("https://www.shop-host.example/api/Paymentshop/alipay?id=8&type=1",
                started(a, WebViewActivity.class).getStringExtra("url"));
        click(a, R.id.ll_wechat);
        click(a, R.id.tv_submit_order);
        // WeChat places another order without paying for it. Only the balance payment then
        // completes with 支付成功 and closes the screen.
        assertEquals("下单成功", toast());
        click(a, R.id.ll_yue);
        click(a, R.id.tv_submit_order);
        assertEquals("支付成功", toast());
        assertTrue(a.isFinishing());

        RecyclerView rv = orders("2").findViewById(R.id.xRecyclerView);
        // Flag "2" lists the order just paid first, at ¥118.00.
        assertEquals("纯棉T恤¥118.00", title(rv, 0) + text(row(rv, 0), R.id.tv_price));
        rv = orders("1").findViewById(R.id.xRecyclerView);
        // The unpaid list grows from the two seen in job17 to four. The Alipay and WeChat attempts
        // each left an unpaid order, and these come first.
        assertEquals(4, count(rv));
        assertEquals("纯棉T恤纯棉T恤", title(rv, 0) + title(rv, 1));
        // The balance drops from 1001.00 to 883.00 after the 118.00 balance payment.
        assertEquals("883.00元", balance());
    }

    @Test
    public void job17_myOrders() {
        login();
        MyOrderActivity a = orders("");
        RecyclerView rv = a.findViewById(R.id.xRecyclerView);
        int[] tabs = {R.id.ll_all, R.id.ll_daifukuan, R.id.ll_daifahuo, R.id.ll_daishouhuo, R.id.ll_daipingjia};
        int[] counts = {7, 2, 1, 2, 1};
        String[] firsts = {"无线蓝牙耳机", "无线蓝牙耳机", "智能手环", "口红礼盒", "补水面膜"};
        // Each tab reloads the same list, so the count and first title are read again after every
        // click.
        for (int i = 0; i < tabs.length; i++) {
            click(a, tabs[i]);
            assertEquals(counts[i], count(rv));
            assertEquals(firsts[i], title(rv, 0));
        }
        // After the loop the 待评价 tab is showing, and its first row shows none of the pay, ship or
        // receive action bars.
        for (int bar : new int[]{R.id.ll_daifukuan, R.id.ll_daifahuo, R.id.ll_daishouhuo}) {
            assertFalse(row(rv, 0).findViewById(bar).isShown());
        }
        more(rv);
        assertEquals("暂无更多数据", toast());
    }

    /** Every seeded 待收货 order has a tracking number: this takes it off one. */
    private void noTrackingNumber(int order) throws ReflectiveOperationException {
        // Reads the server's private orders list. Order numbers count from one, so order 3 is
        // element 2, and its odd field is set to an empty string.
        Field orders = server.getClass().getDeclaredField("orders");
        orders.setAccessible(true);
        Object o = ((List<?>) orders.get(server)).get(order - 1);
        Field odd = o.getClass().getDeclaredField("odd");
        odd.setAccessible(true);
        odd.set(o, "");
    }

    @Test
    public void job18_orderActions() throws Exception {
        // Runs before login and the list load, so the screen sees order 3 without a tracking
        // number.
        noTrackingNumber(3);
        login();
        MyOrderActivity a = orders("1");
        RecyclerView rv = a.findViewById(R.id.xRecyclerView);
        click(rv, 1, R.id.tv_go_pay);
        // The second unpaid order pays through order id 6.
        assertEquals("http://www.mall.example/api/Paymentshop/alipay?id=6&type=1", started(a, WebViewActivity.class).getStringExtra("url"));
        click(rv, 1, R.id.tv_change_address);
        // Changing that order's address opens the address screen. Picking row 1 shows the
        // address-changed dialog, and confirming the dialog closes the address screen.
        ReceiveAddressActivity address = pickAddress(a, 1);
        assertEquals("收货地址已修改", text(dialog(), R.id.tv_tip));
        click(dialog(), R.id.tv_submit);
        assertTrue(address.isFinishing());
        // Cancelling removes the order, leaving one of the two unpaid orders.
        click(rv, 1, R.id.tv_cancel_order);
        assertEquals("订单已取消", toast());
        assertEquals(1, count(rv));
        click(rv, 0, R.id.tv_go_pay);
        assertNull(row(rv, 0).findViewById(R.id.tv_title));

        click(a, R.id.ll_daifahuo);
        assertEquals("无线蓝牙耳机", title(rv, 0));
        click(rv, 0, R.id.tv_remind);
        assertEquals("已提醒商家尽快发货", text(dialog(), R.id.tv_tip));

        click(a, R.id.ll_daishouhuo);
        // Row 1 is the order stripped of its tracking number, so viewing its logistics gives the
        // no-logistics toast instead of a dialog.
        click(rv, 1, R.id.tv_look_info);
        assertEquals("暂无物流信息", toast());
        click(rv, 0, R.id.tv_look_info);
        assertEquals("SF1302245678901", text(dialog(), R.id.tv_tip));
        // Confirming the dialog copies the tracking number to the system clipboard.
        click(dialog(), R.id.tv_submit);
        assertEquals("内容已经复制", toast());
        ClipboardManager clip = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("SF1302245678901", clip.getPrimaryClip().getItemAt(0).getText().toString());
        // Confirming receipt removes the first to-receive order, leaving one row. That order,
        // 口红礼盒, then heads the to-review tab.
        click(rv, 0, R.id.tv_submit_receive);
        assertEquals("确认收货成功", text(dialog(), R.id.tv_tip));
        assertEquals(1, count(rv));
        click(a, R.id.ll_daipingjia);
        assertEquals("口红礼盒", title(rv, 0));
    }
}
