/*
 * Checks shared helper behaviour: a login request's callback order and thread, reflective view
 * binding into HomeFragment, and how MainActivity's navigation manager swaps fragments. The login
 * helper records each callback as a string, so a whole request cycle compares as one list. field
 * reads private members to confirm what binding assigned. The navigation test records the
 * positions the callback reports while switching tabs.
 */
package com.calderel.xindan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.calderel.xindan.activity.MainActivity;
import com.calderel.xindan.bean.LoginBean;
import com.calderel.xindan.conn.PostLogin;
import com.calderel.xindan.fragment.HomeFragment;
import com.calderel.xindan.fragment.KeFuFragment;
import com.fenrilio.helper.bound.BoundViewHelper;
import com.fenrilio.helper.http.AsyCallBack;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HelperRulesTest extends AppTest {

    /** Logs a login request's callbacks as "name toast type", marking any not run on the main thread. */
    private static List<String> login(String password, int type) {
        final List<String> calls = new ArrayList<>();
        PostLogin post = new PostLogin(new AsyCallBack<LoginBean>() {
            @Override
            public void onSuccess(String toast, int type, LoginBean bean) {
                // bean.data is printed so that the success line also shows what the login
                // returned.
                calls.add("success " + toast + " " + type + " " + bean.data + thread());
            }

            @Override
            public void onEnd(String toast, int type) {
                calls.add("end " + toast + " " + type + thread());
            }
        });
        post.mobile = PHONE;
        post.password = password;
        // The type passed here comes back unchanged in both callbacks, which is how each run below
        // is told apart.
        post.execute(false, type);
        settle();
        return calls;
    }

    private static String thread() {
        // Returns an empty suffix on the main looper, so any callback run on another thread makes
        // the expected strings fail to match.
        return Looper.myLooper() == Looper.getMainLooper() ? "" : " off main";
    }

    @Test
    public void requestCycle() {
        // A wrong password reaches only onEnd, with the error toast and the type 7 echoed back.
        assertEquals(Arrays.asList("end 手机号或密码错误 7"), login("000000", 7));
        assertEquals(Arrays.asList("success 登录成功 3 1", "end 登录成功 3"), login(PASSWORD, 3));
        server.stop();
        // With the server stopped, onEnd still runs, but with an empty toast, hence the two spaces
        // in "end  5".
        assertEquals(Arrays.asList("end  5"), login(PASSWORD, 5));
    }

    private static Object field(Object owner, String name) throws Exception {
        // getDeclaredField looks only at the runtime class itself, so inherited fields cannot be
        // read this way.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    @Test
    public void boundView() throws Exception {
        HomeFragment home = new HomeFragment();
        View root = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.fragment_home, null);
        BoundViewHelper.boundView(home, root);
        View manghe = root.findViewById(R.id.iv_manghe);
        View list = root.findViewById(R.id.recyclerview_ver);
        assertSame(manghe, field(home, "iv_manghe"));
        // The bound ImageView gets the fragment as its click listener. The list stays without one,
        // and marqueeView and recyclerview_hor stay unset.
        assertSame(home, shadowOf(manghe).getOnClickListener());
        assertSame(list, field(home, "recyclerview_ver"));
        assertNull(shadowOf(list).getOnClickListener());
        assertNull(field(home, "marqueeView"));
        assertNull(field(home, "recyclerview_hor"));
    }

    @Test
    public void navigationShowHide() {
        MainActivity main = start(MainActivity.class);
        final List<Integer> positions = new ArrayList<>();
        // Records each position the manager reports. KeFuFragment reports 3 and HomeFragment 0,
        // giving the expected 3, 0, 3.
        MainActivity.navigationManager.setOnNavigationChangeCallBack((current, position) -> positions.add(position));
        FragmentManager fragments = main.getSupportFragmentManager();
        Fragment home = fragments.findFragmentByTag(HomeFragment.class.getName());

        MainActivity.navigationManager.show(KeFuFragment.class);
        settle();
        Fragment kefu = fragments.findFragmentByTag(KeFuFragment.class.getName());
        assertTrue(home.isHidden());
        assertFalse(kefu.isHidden());
        MainActivity.navigationManager.show(HomeFragment.class);
        // Showing a class again finds the same instance under its class-name tag rather than
        // adding a new fragment.
        assertSame(home, fragments.findFragmentByTag(HomeFragment.class.getName()));
        assertFalse(home.isHidden());
        assertTrue(kefu.isHidden());
        MainActivity.navigationManager.show(KeFuFragment.class);
        assertSame(kefu, fragments.findFragmentByTag(KeFuFragment.class.getName()));
        assertTrue(home.isHidden());
        assertFalse(kefu.isHidden());
        assertEquals(Arrays.asList(3, 0, 3), positions);
        // Any other fragment in the manager must have no view, so switching inflated only the two
        // tabs that were shown.
        for (Fragment fragment : fragments.getFragments()) {
            assertTrue(fragment == home || fragment == kefu || fragment.getView() == null);
        }
    }
}
