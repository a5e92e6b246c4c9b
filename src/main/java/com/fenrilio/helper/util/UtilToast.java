/*
 * Shows a short toast on the application context, ignoring null or empty messages.
 */
package com.fenrilio.helper.util;

import android.text.TextUtils;
import android.widget.Toast;

public class UtilToast {

    public static void show(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        Toast.makeText(UtilApp.app(), msg, Toast.LENGTH_SHORT).show();
    }
}
