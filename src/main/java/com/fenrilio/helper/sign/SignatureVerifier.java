/*
 * Decides whether a target object's class carries the expected signature annotation. The expected
 * string is the MD5 digest of a build key joined to the package name. Release builds read
 * ReleaseSignatureAnnotation and the release key; other builds read SignatureAnnotation and the
 * debug key. Debug builds then fall back to comparing the InitHolder token with
 * InitToken.expectedToken. Any exception leaves the result false.
 */
package com.fenrilio.helper.sign;

import com.fenrilio.helper.init.InitHolder;
import com.fenrilio.helper.init.InitToken;
import com.fenrilio.helper.util.UtilApp;
import com.fenrilio.helper.util.UtilMD5;

/**
 * 描述： debug  release 包的签名校验
 */
public final class SignatureVerifier {

    /**
     * 检查签名是否合法
     */
    public static boolean verify(Object target) {
        // Starts false, so an exception anywhere in the try gives false.
        boolean valid = false;
        try {
            if (ReleaseBuildCheck.isRelease()) {// release模式校验
                ReleaseSignatureAnnotation mAnnotation = target.getClass().getAnnotation(ReleaseSignatureAnnotation.class);
                valid = matchReleaseAnnotation(target, mAnnotation, ReleaseKeyProvider.getReleaseKey());
            } else {// debug模式校验
                SignatureAnnotation mAnnotation = target.getClass().getAnnotation(SignatureAnnotation.class);
                valid = matchSignatureAnnotation(target, mAnnotation, DebugKeyProvider.getDebugKey());
                // Only the debug path has this fallback, which compares tokens instead of the
                // annotation.
                if (!valid) {
                    String pa = InitHolder.instance.token();
                    String unpack = InitToken.expectedToken();
                    valid = pa.equals(unpack);
                }
            }
        } catch (Exception e) {
        }
        return valid;
    }

    private static boolean matchSignatureAnnotation(Object target, SignatureAnnotation mAnnotation, String key) {
        try {
            // The digest input is key + "." + package name, in UTF-8; the annotation must hold
            // exactly the string UtilMD5 returns. If the annotation is missing, the
            // NullPointerException is caught and the result is false.
            String retKey = UtilMD5.MD5Encode(key + "." + UtilApp.packageName(), "UTF-8");
            return mAnnotation.value().equals(retKey);
        } catch (Exception e) {
            return false;
        }
    }

    private static boolean matchReleaseAnnotation(Object target, ReleaseSignatureAnnotation mAnnotation, String key) {
        try {
            // Same digest rule as the debug check, applied to the release annotation and key.
            String retKey = UtilMD5.MD5Encode(key + "." + UtilApp.packageName(), "UTF-8");
            return mAnnotation.value().equals(retKey);
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean accept(Object target) {
        return true;
    }
}
