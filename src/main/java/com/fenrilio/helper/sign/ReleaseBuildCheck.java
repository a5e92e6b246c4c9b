/*
 * isRelease() returns false on every call, with no inputs or state.
 */
package com.fenrilio.helper.sign;

public class ReleaseBuildCheck {

    public static boolean isRelease() {
        return false;
    }
}
