/*
 * Tests the address list and address form, both from a goods order and on their own. Picking,
 * deleting, adding and editing rows are each checked against the order screen's shown address or
 * the list's rows. List helpers such as texts, cells and pick come from ListScreenTest.
 */
package com.calderel.xindan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.calderel.xindan.activity.AddReceiveAddressActivity;
import com.calderel.xindan.activity.GoodsSubmitOrderActivity;
import com.calderel.xindan.activity.ReceiveAddressActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

public class AddressJobsTest extends ListScreenTest {

    @Test
    public void job19_addressList() {
        login();
        // The order is opened with the extras it needs and shows the first address in the list
        // before anything is picked.
        GoodsSubmitOrderActivity order = start(GoodsSubmitOrderActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GoodsSubmitOrderActivity.class).putExtra("price", "69")
                        .putExtra("title", "保温杯").putExtra("picurl", "uploads/goods/11.jpg").putExtra("xuanze", "白色_350ml")
                        .putExtra("json", "[]").putExtra("buynum", "1").putExtra("goods_id", "11"));
        assertEquals("张三", text(order, R.id.tv_name));
        click(order, R.id.ll_select_address);
        ReceiveAddressActivity list = next(order, ReceiveAddressActivity.class);
        RecyclerView rv = list.findViewById(R.id.recyclerView);
        assertEquals(Arrays.asList("张三", "李四"), texts(rv, R.id.tv_name));
        // Picking the second row closes the list and fills that address into the order.
        click(cells(rv, R.id.ll).get(1));
        assertTrue(list.isFinishing());
        assertEquals("李四", text(order, R.id.tv_name));
        assertEquals("广东省深圳市南山区科技园路1号", text(order, R.id.tv_address));

        click(order, R.id.ll_select_address);
        list = next(order, ReceiveAddressActivity.class);
        rv = list.findViewById(R.id.recyclerView);
        // Delete asks first; cancelling keeps both rows.
        click(cells(rv, R.id.tv_delete).get(1));
        Dialog tip = ShadowDialog.getLatestDialog();
        assertEquals("您确定要删除吗？", text(tip, R.id.tv_tip));
        click(tip.findViewById(R.id.tv_cancel));
        assertFalse(tip.isShowing());
        assertEquals(2, texts(rv, R.id.tv_name).size());
        click(cells(rv, R.id.tv_delete).get(1));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_submit));
        // Once confirmed, the row disappears. The order then switches back to the remaining
        // address, because the one it had picked is gone.
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("张三"), texts(rv, R.id.tv_name));
        assertEquals("张三", text(order, R.id.tv_name));
    }

    @Test
    public void job20_addAndEditAddress() {
        login();
        ReceiveAddressActivity list = start(ReceiveAddressActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ReceiveAddressActivity.class).putExtra("flag", "my"));
        click(list, R.id.tv_add_address);
        AddReceiveAddressActivity add = next(list, AddReceiveAddressActivity.class);
        assertEquals("新增收货地址", text(add, R.id.title_name));
        // The form checks the name first and the region next, so the first submit fails on the
        // name alone.
        click(add, R.id.tv_submit);
        assertEquals("请填写姓名", ShadowToast.getTextOfLatestToast());
        type(add, R.id.et_name, "王五");
        type(add, R.id.et_mobile, "13700137000");
        click(add, R.id.tv_submit);
        assertEquals("请选择省市区", ShadowToast.getTextOfLatestToast());
        click(add, R.id.ll_select_city);
        // Picking a region fills tv_city with the province, city and district joined together.
        pick(2, 1, 1);
        assertEquals("广东省深圳市南山区", text(add, R.id.tv_city));
        type(add, R.id.et_detail_address, "深南大道1号");
        click(add, R.id.chooseCheck);
        click(add, R.id.tv_submit);
        assertEquals("地址添加成功", ShadowToast.getTextOfLatestToast());
        assertTrue(add.isFinishing());
        RecyclerView rv = list.findViewById(R.id.recyclerView);
        // The new address is listed first, and its full text is the region followed by the detail
        // line.
        assertEquals(Arrays.asList("王五", "张三", "李四"), texts(rv, R.id.tv_name));
        assertEquals("广东省深圳市南山区深南大道1号", texts(rv, R.id.tv_address).get(0));

        // Change on the third row opens the same form with the edit title and the saved region
        // filled in; changing only the name updates that row in place.
        click(cells(rv, R.id.tv_change).get(2));
        AddReceiveAddressActivity edit = next(list, AddReceiveAddressActivity.class);
        assertEquals("修改收货地址", text(edit, R.id.title_name));
        assertEquals("广东省深圳市南山区", text(edit, R.id.tv_city));
        type(edit, R.id.et_name, "李四四");
        click(edit, R.id.tv_submit);
        assertEquals("地址修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("王五", "张三", "李四四"), texts(rv, R.id.tv_name));
    }
}
