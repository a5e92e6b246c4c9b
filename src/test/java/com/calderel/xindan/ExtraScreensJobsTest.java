/*
 * Robolectric UI tests for screens opened straight from intents or a bare host: a picture pager, a
 * logistics list, an invite-code screen, a cart fragment inside a plain FragmentActivity, and two
 * share dialogs. The share dialogs' WeChat buttons must each refuse with a toast and close the
 * dialog. Helpers such as start, settle, click and text come from AppTest, and the picture URLs
 * point at its local server.
 */
package com.calderel.xindan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.calderel.xindan.activity.InvestMoneyActivity;
import com.calderel.xindan.activity.LookBigPicActivity;
import com.calderel.xindan.activity.LookWuLiuActivity;
import com.calderel.xindan.dialog.NewShareDialog;
import com.calderel.xindan.dialog.ShareDialog;
import com.calderel.xindan.fragment.ShoppingCartFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

public class ExtraScreensJobsTest extends AppTest {

    @Test
    public void job32_screensNothingOpens() {
        ArrayList<String> pics = new ArrayList<>();
        for (int i = 1; i <= 3; i++) {
            // Builds three picture URLs on the test server, ending in 10000001.png through
            // 10000003.png.
            pics.add("http://127.0.0.1:" + server.port() + "/uploads/qr/1000000" + i + ".png");
        }
        LookBigPicActivity big = start(LookBigPicActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                LookBigPicActivity.class).putStringArrayListExtra("pic", pics).putExtra("pos", 1));
        ViewPager pager = big.findViewById(R.id.view_pager);
        assertEquals(3, pager.getAdapter().getCount());
        // The "pos" extra of 1 selects the second page, so the index label reads 2/3. The label
        // counts from one while the pager counts from zero.
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2/3", text(big, R.id.tv_image_index));
        pager.setCurrentItem(2);
        settle();
        assertEquals("3/3", text(big, R.id.tv_image_index));
        // Tapping a page closes the viewer, so the activity is finishing afterwards.
        click(pager.getChildAt(0));
        assertTrue(big.isFinishing());

        LookWuLiuActivity wuLiu = start(LookWuLiuActivity.class);
        assertEquals("物流详情", text(wuLiu, R.id.title_name));
        assertEquals(6, ((RecyclerView) wuLiu.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        click(wuLiu, R.id.title_back);
        assertTrue(wuLiu.isFinishing());

        InvestMoneyActivity invest = start(InvestMoneyActivity.class);
        assertEquals("邀请赚钱", text(invest, R.id.title_name));
        LinearLayout cells = invest.findViewById(R.id.ll);
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < cells.getChildCount(); i++) {
            // Each child of the ll row holds one tv cell. Joining the cells in order gives the
            // invite code, one character per cell.
            code.append(((TextView) cells.getChildAt(i).findViewById(R.id.tv)).getText());
        }
        assertEquals("12345678", code.toString());

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment at once. settle then lets its list load before the title
        // and the two cart rows are checked.
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new ShoppingCartFragment()).commitNow();
        settle();
        assertEquals("购物车", text(host, R.id.title_name));
        assertEquals(2, ((RecyclerView) host.findViewById(R.id.xRecyclerView)).getAdapter().getItemCount());
    }

    private static void assertRefused(Dialog dialog, int button, String toast) {
        dialog.show();
        // Toasts are cleared after show and before the click, so the assert sees only a toast
        // raised by that click, or null if there was none.
        ShadowToast.reset();
        click(dialog.findViewById(button));
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void job33_sharing() {
        InvestMoneyActivity host = start(InvestMoneyActivity.class);
        ShareDialog share = new ShareDialog(host, "http://127.0.0.1/share", "金蛋", "");
        assertRefused(share, R.id.ll_friends, "您还未安装微信客户端");
        assertRefused(share, R.id.ll_pyq, "您还未安装微信客户端");

        NewShareDialog newShare = new NewShareDialog(host);
        // Without a url, the friends button shows no toast at all, yet the dialog still closes.
        assertRefused(newShare, R.id.tv_share_friends, null);
        newShare.url = "http://127.0.0.1/share";
        // Once url is set, both share targets reach the WeChat check and refuse with the
        // not-installed toast.
        assertRefused(newShare, R.id.tv_share_friends, "您还未安装微信客户端");
        assertRefused(newShare, R.id.ll_pengyouquan, "您还未安装微信客户端");
    }
}
