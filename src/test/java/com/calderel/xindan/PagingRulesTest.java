/*
 * Drives four paged lists: the mall tab, a category list, the order list with its ll_daifukuan
 * tab, and the box list with its ll_jilu tab. Each test checks row counts and titles after
 * load-mores and refreshes. lastPage holds the shared end-of-list checks.
 */
package com.calderel.xindan;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.calderel.xindan.activity.GoodsListActivity;
import com.calderel.xindan.activity.MainActivity;
import com.calderel.xindan.activity.MyMangHeActivity;
import com.calderel.xindan.activity.MyOrderActivity;
import com.calderel.xindan.bean.GoodsAddBean;
import com.calderel.xindan.conn.PostGoodsAdd;
import com.calderel.xindan.fragment.ShoppingMallFragment;
import com.fenrilio.helper.http.AsyCallBack;

import org.junit.Test;

/** Paged lists: load-more (type 1) appends the next page, the last page says "暂无更多数据", refresh and tabs (type 0) replace. */
public class PagingRulesTest extends ListScreenTest {

    /** At the last page every load-more is refused and keeps the rows; a refresh goes back to page 1 and paging starts over. */
    private static void lastPage(RecyclerView rv, int firstPage, int all) {
        // Two refused load-mores in a row check that the refusal repeats, not just once, and that
        // neither call drops or duplicates rows.
        for (int i = 0; i < 2; i++) {
            more(rv);
            assertEquals("暂无更多数据", toast());
            assertEquals(all, count(rv));
        }
        // The refresh must shrink the list back to firstPage rows. The next load-more must bring
        // it back to all, which shows paging was reset rather than left stuck at the end.
        pull(rv);
        assertEquals(firstPage, count(rv));
        more(rv);
        assertEquals(all, count(rv));
    }

    @Test
    public void mallAndCategoryLists() {
        MainActivity a = start(MainActivity.class);
        click(a, R.id.navigation_shopping_mall);
        RecyclerView rv = fragment(a, ShoppingMallFragment.class).findViewById(R.id.xRecyclerView);
        more(rv);
        // Indexes 10 and 11 sit on either side of where the load-more added rows, so joining their
        // titles checks order across the page boundary.
        assertEquals("淡香水保温杯", title(rv, 10) + title(rv, 11));
        // One load-more has already brought the list to 15 rows, so lastPage's first load-more is
        // refused at once.
        lastPage(rv, 11, 15);
        GoodsListActivity list = start(GoodsListActivity.class, intent(GoodsListActivity.class).putExtra("id", 1).putExtra("title", "数码"));
        // Category 1 has 4 rows in all, so the first page is also the last.
        lastPage(list.findViewById(R.id.xRecyclerView), 4, 4);
    }

    @Test
    public void orderTabs() {
        login();
        PostGoodsAdd add = new PostGoodsAdd(new AsyCallBack<GoodsAddBean>());
        add.goods_id = "9";
        add.aid = "1";
        add.num = "1";
        add.pay_type = "2";
        add.attr = "{\"规格\":\"10片装\"}";
        // The same request is posted four times, with settle() after each, before the order list
        // is opened.
        for (int i = 0; i < 4; i++) {
            add.execute(false, 0);
            settle();
        }
        MyOrderActivity a = start(MyOrderActivity.class, intent(MyOrderActivity.class).putExtra("flag", ""));
        RecyclerView rv = a.findViewById(R.id.xRecyclerView);
        // The first page holds 10 rows and one load-more adds an 11th, so indexes 9 and 10
        // straddle the page boundary.
        assertEquals(10, count(rv));
        more(rv);
        assertEquals("补水面膜香薰蜡烛", title(rv, 9) + title(rv, 10));
        lastPage(rv, 10, 11);
        click(a, R.id.ll_daifukuan);
        // The tab switch replaces the 11 rows with 6, all of which fit on one page.
        assertEquals(6, count(rv));
        lastPage(rv, 6, 6);
    }

    @Test
    public void boxTabs() {
        login();
        MyMangHeActivity a = start(MyMangHeActivity.class, intent(MyMangHeActivity.class).putExtra("flag", "寄售中"));
        RecyclerView rv = a.findViewById(R.id.xRecyclerView);
        assertEquals("潮服金蛋已寄售", title(rv, 0) + text(row(rv, 0), R.id.tv_status));
        // The 寄售中 list has a single row, so load-more is refused from the start.
        lastPage(rv, 1, 1);
        click(a, R.id.ll_jilu);
        // The ll_jilu tab replaces that row with 7 rows, again all on the first page.
        lastPage(rv, 7, 7);
    }
}
