package com.calderel.xindan.base;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored settings: the logged-in user id ("" when logged out), the company id and
 * whether the agreement was accepted.
 */
public class BasePreferences {

    private SharedPreferences preferences;

    public BasePreferences(Context context) {
        // One private file, "base", holds all the settings.
        preferences = context.getSharedPreferences("base", Context.MODE_PRIVATE);
    }

    public String readUserID() {
        // "" is also returned when no id was ever saved.
        return preferences.getString("user_id", "");
    }

    public void saveUserID(String id) {
        // apply writes to disk in the background; reads in this process see the new value at once.
        preferences.edit().putString("user_id", id).apply();
    }

    public void saveCompanyID(String id) {
        preferences.edit().putString("company_id", id).apply();
    }

    public boolean readXieYi() {
        // false until saveXieYi(true) is called.
        return preferences.getBoolean("xieyi", false);
    }

    public void saveXieYi(boolean agree) {
        preferences.edit().putBoolean("xieyi", agree).apply();
    }
}
