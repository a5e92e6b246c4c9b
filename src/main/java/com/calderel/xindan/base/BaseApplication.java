/*
 * Sets up app-wide state when the process starts: onCreate publishes the instance and the stored
 * settings in static fields and initialises the helper library before any activity runs. It also
 * owns the list of open screens that BaseActivity keeps up to date.
 */
package com.calderel.xindan.base;

import android.app.Activity;
import android.app.Application;

import com.fenrilio.helper.util.UtilApp;

import java.util.ArrayList;
import java.util.List;

public class BaseApplication extends Application {

    public static BaseApplication INSTANCE;
    public static BasePreferences basePreferences;

    /**
     * Open BaseActivity instances, added in onCreate and removed in onDestroy.
     */
    final List<Activity> activityList = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        INSTANCE = this;
        basePreferences = new BasePreferences(this);
        UtilApp.init(this);
    }

    /**
     * Finishes every open activity of the given classes.
     */
    public void finishActivity(Class<?>... classes) {
        // Loops over a copy, so the loop does not break if the list changes while it runs.
        for (Activity activity : new ArrayList<>(activityList)) {
            for (Class<?> cls : classes) {
                // The class must match exactly; instances of a subclass of cls are left open.
                if (activity.getClass() == cls) {
                    activity.finish();
                }
            }
        }
    }
}
