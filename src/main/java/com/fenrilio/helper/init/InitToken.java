/*
 * A static accessor that returns a fixed constant and reads no state.
 */
package com.fenrilio.helper.init;

public class InitToken {

    public static String expectedToken() {
        return "";
    }
}
