/*
 * Covers two start-up jobs through the inherited helpers. The first is the splash screen's
 * agreement dialog: refusing, agreeing, and a later launch after agreeing. The second is
 * MainActivity's bottom tabs. The tapped tab's icon and label colour change and only its fragment
 * is visible, two tabs send a logged-out user to login, and two back presses finish the activity.
 * agreementDialog and assertTab hold the checks the tests repeat.
 */
package com.calderel.xindan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.calderel.xindan.activity.LoginActivity;
import com.calderel.xindan.activity.MainActivity;
import com.calderel.xindan.activity.SplashActivity;
import com.calderel.xindan.base.BaseApplication;
import com.calderel.xindan.dialog.XieYiTipDialog;
import com.calderel.xindan.fragment.HomeFragment;
import com.calderel.xindan.fragment.KeFuFragment;
import com.calderel.xindan.fragment.MyFragment;
import com.calderel.xindan.fragment.RewardCenterFragment;
import com.calderel.xindan.fragment.ShoppingMallFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class StartJobsTest extends AppTest {

    /**
     * Fails unless the latest dialog is an XieYiTipDialog that is still showing. It returns that
     * dialog so a test can click its buttons.
     */
    private static Dialog agreementDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof XieYiTipDialog && dialog.isShowing());
        return dialog;
    }

    @Test
    public void job1_launch() {
        SplashActivity splash = start(SplashActivity.class);
        // Refusing finishes the splash, starts no activity and leaves readXieYi false.
        click(agreementDialog().findViewById(R.id.tv_no_use));
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(BaseApplication.basePreferences.readXieYi());

        // Since readXieYi is still false, this second launch shows the dialog again.
        splash = start(SplashActivity.class);
        Dialog dialog = agreementDialog();
        click(dialog.findViewById(R.id.tv_agree));
        assertFalse(dialog.isShowing());
        assertTrue(splash.isFinishing());
        next(splash, MainActivity.class);

        splash = start(SplashActivity.class);
        // After the agreement, a third launch opens no new dialog, because the latest is still the
        // one dismissed above. It goes straight to MainActivity.
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertTrue(splash.isFinishing());
        next(splash, MainActivity.class);
    }

    /**
     * Each tab's fragment is looked up by a tag equal to its class name. A tab that was never
     * opened has no fragment yet.
     */
    private static final Class<?>[] TABS = {HomeFragment.class, ShoppingMallFragment.class,
            RewardCenterFragment.class, KeFuFragment.class, MyFragment.class};

    private static void assertTab(MainActivity main, int tabId, int iconId, Class<? extends Fragment> shown) {
        ViewGroup tab = main.findViewById(tabId);
        // Child 0 of each tab is its icon and child 1 its label. The icon is identified by the
        // resource it was created from.
        assertEquals(iconId, shadowOf(((ImageView) tab.getChildAt(0)).getDrawable()).getCreatedFromResId());
        assertEquals(main.getColor(R.color.colorMain), ((TextView) tab.getChildAt(1)).getCurrentTextColor());
        for (Class<?> cls : TABS) {
            Fragment f = main.getSupportFragmentManager().findFragmentByTag(cls.getName());
            // The shown tab's fragment must be visible. Every other fragment must either never
            // have been added or be hidden.
            assertTrue(cls == shown ? f.isVisible() : f == null || f.isHidden());
        }
    }

    @Test
    public void job2_mainTabs() {
        MainActivity main = start(MainActivity.class);
        assertTab(main, R.id.navigation_home, R.mipmap.home2, HomeFragment.class);
        click(main, R.id.navigation_shopping_mall);
        assertTab(main, R.id.navigation_shopping_mall, R.mipmap.home_mall2, ShoppingMallFragment.class);
        ViewGroup home = main.findViewById(R.id.navigation_home);
        // Leaving home switches its icon back to home1 and its label to color999.
        assertEquals(R.mipmap.home1, shadowOf(((ImageView) home.getChildAt(0)).getDrawable()).getCreatedFromResId());
        assertEquals(main.getColor(R.color.color999), ((TextView) home.getChildAt(1)).getCurrentTextColor());
        click(main, R.id.navigation_shopping_cart);
        assertTab(main, R.id.navigation_shopping_cart, R.mipmap.kefu, KeFuFragment.class);

        // While logged out, these two tabs open LoginActivity and leave the current tab as it was,
        // so KeFuFragment is still the one shown.
        click(main, R.id.navigation_reward_center);
        next(main, LoginActivity.class);
        click(main, R.id.navigation_my);
        next(main, LoginActivity.class);
        assertTab(main, R.id.navigation_shopping_cart, R.mipmap.kefu, KeFuFragment.class);

        login();
        // After login, the same tab opens MyFragment directly.
        click(main, R.id.navigation_my);
        assertTab(main, R.id.navigation_my, R.mipmap.home_my2, MyFragment.class);
        click(main, R.id.navigation_home);
        assertTab(main, R.id.navigation_home, R.mipmap.home2, HomeFragment.class);

        main.onBackPressed();
        // The first back press only shows this toast and keeps the activity. The second press,
        // right after, finishes it.
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
