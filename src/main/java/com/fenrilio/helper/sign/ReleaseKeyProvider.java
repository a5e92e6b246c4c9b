/*
 * A static accessor that takes no input and always returns null.
 */
package com.fenrilio.helper.sign;

/**
 * 描述：本构建没有发布密钥
 */
public class ReleaseKeyProvider {

    public static String getReleaseKey() {
        return null;
    }
}
