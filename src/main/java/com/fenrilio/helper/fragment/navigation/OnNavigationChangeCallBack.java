/*
 * Receives the class just shown and its registered index, or -1.
 */
package com.fenrilio.helper.fragment.navigation;

public interface OnNavigationChangeCallBack {
    void onNavigationChange(Object currentClass, int position);
}
