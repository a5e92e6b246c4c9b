/*
 * Empties the app's internal and external cache directories, deleting everything inside them depth
 * first but keeping the two directories; a null directory or plain file is skipped.
 */
package com.fenrilio.helper.util;

import java.io.File;

/**
 * 描述：清除应用缓存
 */
public class UtilData {

    public static void clearAllCache() {
        deleteContents(UtilApp.app().getCacheDir());
        deleteContents(UtilApp.app().getExternalCacheDir());
    }

    private static void deleteContents(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            deleteContents(file);
            file.delete();
        }
    }
}
