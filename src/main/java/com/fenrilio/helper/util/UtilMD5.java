/*
 * Returns the MD5 of the text, encoded in the given charset, as 32 lowercase hex characters.
 */
package com.fenrilio.helper.util;

import java.security.MessageDigest;

public class UtilMD5 {

    /**
     * 小写十六进制 MD5
     */
    public static String MD5Encode(String text, String charset) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(charset));
        StringBuilder builder = new StringBuilder();
        for (byte b : digest) {
            // Masking keeps each byte unsigned, so byte -1 prints as ff.
            builder.append(String.format("%02x", b & 0xff));
        }
        return builder.toString();
    }
}
