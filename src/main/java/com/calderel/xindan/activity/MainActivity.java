/*
 * Main container of the app: five bottom tabs switch fragments through a NavigationManager, and a
 * double back press exits. The navigation callback repaints every tab, then highlights the one
 * whose position was selected. Clicks on the reward-center and "my" tabs first check for a stored
 * user ID and send users who are not logged in to LoginActivity. The manager and a refresh hook
 * are held in static fields so other screens can reach them. onDestroy cancels the exit timer and
 * clears the hook.
 */
package com.calderel.xindan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.fragment.navigation.NavigationManager;
import com.fenrilio.helper.fragment.navigation.NavigationManagerFactory;
import com.fenrilio.helper.fragment.navigation.OnNavigationChangeCallBack;
import com.calderel.xindan.R;
import com.calderel.xindan.base.BaseActivity;
import com.calderel.xindan.base.BaseApplication;
import com.calderel.xindan.fragment.HomeFragment;
import com.calderel.xindan.fragment.KeFuFragment;
import com.calderel.xindan.fragment.MyFragment;
import com.calderel.xindan.fragment.RewardCenterFragment;
import com.calderel.xindan.fragment.ShoppingMallFragment;

import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Static so other classes can switch tabs. It is replaced each time a MainActivity is created.
     */
    public static NavigationManager navigationManager;
    @BoundView(value = R.id.navigation_home, isClick = true)
    private ViewGroup navigation_home;
    @BoundView(value = R.id.navigation_shopping_mall, isClick = true)
    private ViewGroup navigation_shopping_mall;

    @BoundView(value = R.id.navigation_reward_center, isClick = true)
    private ViewGroup navigation_reward_center;

    @BoundView(value = R.id.navigation_my, isClick = true)
    private ViewGroup navigation_my;

    @BoundView(value = R.id.navigation_shopping_cart, isClick = true)
    private ViewGroup navigation_shopping_cart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        navigationManager = NavigationManagerFactory.createV4(this, R.id.navigation_content);
        // The order of this array sets the positions used in the callback: 0 home, 1 mall, 2
        // reward center, 3 KeFuFragment, 4 my.
        navigationManager.addFragment(new Class[]{
                HomeFragment.class,
                ShoppingMallFragment.class,
                RewardCenterFragment.class,
                KeFuFragment.class,
                MyFragment.class});
        navigationManager.setOnNavigationChangeCallBack(new OnNavigationChangeCallBack() {
            @Override
            public void onNavigationChange(Object currentClass, int position) {
                // All five tabs are first reset to the grey inactive icon, so only the tab picked
                // by the switch below stays highlighted.
                checkTab(navigation_home, R.mipmap.home1, getResources().getColor(R.color.color999));
                checkTab(navigation_shopping_mall, R.mipmap.home_mall1, getResources().getColor(R.color.color999));
                checkTab(navigation_reward_center, R.mipmap.home_reward1, getResources().getColor(R.color.color999));
                checkTab(navigation_shopping_cart, R.mipmap.kefu1, getResources().getColor(R.color.color999));
                checkTab(navigation_my, R.mipmap.home_my1, getResources().getColor(R.color.color999));
                switch (position) {
                    case 0:
                        checkTab(navigation_home, R.mipmap.home2, getResources().getColor(R.color.colorMain));
                        break;
                    case 1:
                        checkTab(navigation_shopping_mall, R.mipmap.home_mall2, getResources().getColor(R.color.colorMain));
                        break;
                    case 2:
                        checkTab(navigation_reward_center, R.mipmap.home_reward2, getResources().getColor(R.color.colorMain));
                        break;
                    case 3:
                        // Position 3 is KeFuFragment, but it is shown through the
                        // navigation_shopping_cart view.
                        checkTab(navigation_shopping_cart, R.mipmap.kefu, getResources().getColor(R.color.colorMain));
                        break;
                    case 4:
                        checkTab(navigation_my, R.mipmap.home_my2, getResources().getColor(R.color.colorMain));
                        break;
                }
            }

            private void checkTab(ViewGroup viewGroup, int resId, int color) {
                // Every tab layout must hold an ImageView at child 0 and a TextView at child 1, or
                // these casts fail.
                ImageView imageView = (ImageView) viewGroup.getChildAt(0);
                imageView.setImageResource(resId);
                TextView textView = (TextView) viewGroup.getChildAt(1);
                textView.setTextColor(color);
            }
        });
        // Runs the home-tab click by hand so HomeFragment is shown first.
        onClick(navigation_home);

        // Other screens can call refreshListener.refresh() to go back to the home tab.
        refreshListener = new RefreshListener() {
            @Override
            public void refresh() {
                onClick(navigation_home);
            }
        };
    }

    @Override
    protected void onDestroy() {
        if (timer != null) timer.cancel();
        // Clearing the static reference stops callers from reaching a destroyed activity.
        refreshListener = null;
        super.onDestroy();
    }

    public static RefreshListener refreshListener;

    /**
     * This is an inner class, not a static one, so it can only be created from an instance of
     * MainActivity, as in onCreate.
     */
    public abstract class RefreshListener {

        public abstract void refresh();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.navigation_home:
                navigationManager.show(HomeFragment.class);
                break;
            case R.id.navigation_shopping_mall:
                navigationManager.show(ShoppingMallFragment.class);
                break;
            case R.id.navigation_reward_center:
                // An empty stored user ID means not logged in. In that case LoginActivity opens
                // and the current tab stays as it is.
                if(BaseApplication.basePreferences.readUserID().equals("")) {
                    startActivity(new Intent(context,LoginActivity.class));
                }else {
                    navigationManager.show(RewardCenterFragment.class);
                    // After the fragment is shown, its static listener, if one is set, gets the
                    // current user ID so it can reload.
                    if(RewardCenterFragment.refreshListener!=null)
                        RewardCenterFragment.refreshListener.refresh(BaseApplication.basePreferences.readUserID());
                }

                break;

            // The view is named as a shopping cart but opens KeFuFragment.
            case R.id.navigation_shopping_cart:
                navigationManager.show(KeFuFragment.class);
                break;
            case R.id.navigation_my:
                if(BaseApplication.basePreferences.readUserID().equals("")) {
                    startActivity(new Intent(context,LoginActivity.class));
                }else {
                    navigationManager.show(MyFragment.class);
                    if(MyFragment.refreshListener!=null)
                        MyFragment.refreshListener.refresh(BaseApplication.basePreferences.readUserID());

                }

                break;
        }
    }




    private TimerTask timerTask = null;
    private Timer timer = null;
    /**
     * True for 2000 ms after the first back press. A second press inside that time calls finish.
     */
    private boolean isExit = false;
    @Override
    public void onBackPressed() {
        // One Timer is created on first use and then reused. onDestroy cancels it.
        if (timer == null) timer = new Timer();
        if (isExit) {
            finish();
        } else {
            isExit = true;
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            // The task clears isExit when it runs on the timer's thread. A later press then shows
            // the toast again.
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    isExit = false;
                }
            };
            timer.schedule(timerTask, 2000);
        }
    }
}
