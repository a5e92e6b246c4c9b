/*
 * A static accessor that takes no input and always returns null.
 */
package com.fenrilio.helper.sign;

/**
 * 描述：本构建没有调试密钥
 */
public class DebugKeyProvider {

    public static String getDebugKey() {
        return null;
    }
}
