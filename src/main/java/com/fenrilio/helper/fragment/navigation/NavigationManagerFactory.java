/*
 * The only way to build a NavigationManager from outside its package, since that constructor is
 * package-private.
 */
package com.fenrilio.helper.fragment.navigation;

import androidx.fragment.app.FragmentActivity;

public class NavigationManagerFactory {

    public static NavigationManager createV4(FragmentActivity activity, int containerId) {
        return new NavigationManager(activity, containerId);
    }
}
