/*
 * Switches fragments in one container view. show() looks up the fragment tagged with the class
 * name, or creates it. It then hides the other registered fragments, shows the target
 * synchronously and reports the change. Because lookup goes through the FragmentManager by tag, a
 * restored fragment is reused rather than created again.
 */
package com.fenrilio.helper.fragment.navigation;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.Arrays;

/**
 * 描述：在一个容器里切换 Fragment（每个只创建一次，显示当前的，隐藏其它的）
 */
public class NavigationManager {

    private FragmentActivity activity;
    private int containerId;
    /**
     * Classes registered through addFragment. Only these are hidden and used for the reported
     * position.
     */
    private Class[] classes = new Class[0];
    private OnNavigationChangeCallBack callBack;

    NavigationManager(FragmentActivity activity, int containerId) {
        this.activity = activity;
        this.containerId = containerId;
    }

    public void addFragment(Class[] classes) {
        this.classes = classes;
    }

    public void setOnNavigationChangeCallBack(OnNavigationChangeCallBack callBack) {
        this.callBack = callBack;
    }

    public void show(Class cls) {
        FragmentManager manager = activity.getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // The full class name serves as the tag, so each class gets at most one fragment in the
        // container.
        Fragment target = manager.findFragmentByTag(cls.getName());
        if (target == null) {
            target = Fragment.instantiate(activity, cls.getName());
            transaction.add(containerId, target, cls.getName());
        }
        // A shown class that is not in this array is never hidden by a later show() call.
        for (Class other : classes) {
            Fragment fragment = manager.findFragmentByTag(other.getName());
            if (fragment != null && fragment != target) {
                transaction.hide(fragment);
            }
        }
        // Runs the transaction at once and does not throw after onSaveInstanceState.
        transaction.show(target).commitNowAllowingStateLoss();
        if (callBack != null) {
            // The position is the index in the addFragment array, or -1 for a class not in it.
            callBack.onNavigationChange(cls, Arrays.asList(classes).indexOf(cls));
        }
    }
}
