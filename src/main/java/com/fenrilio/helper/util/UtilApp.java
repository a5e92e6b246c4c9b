/*
 * Keeps the Application and tracks the most recently created or resumed activity through lifecycle
 * callbacks. init must run first: before it, app() is null, packageName() throws
 * NullPointerException and currentActivity() is null.
 */
package com.fenrilio.helper.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * 描述：保存 Application，记录当前的 Activity（给加载框用）
 */
public class UtilApp {

    private static Application application;
    /**
     * A weak reference, so a finished activity can still be garbage-collected. It starts empty.
     */
    private static WeakReference<Activity> current = new WeakReference<>(null);

    public static void init(Application app) {
        application = app;
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Set on create as well as on resume, so an activity counts as current even before
                // it resumes.
                current = new WeakReference<>(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                current = new WeakReference<>(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Clears only if the destroyed activity is still current. If A opens B and A is
                // destroyed later, B stays current.
                if (current.get() == activity) {
                    current = new WeakReference<>(null);
                }
            }
        });
    }

    public static Application app() {
        return application;
    }

    public static Activity currentActivity() {
        // May be null before init, after the current activity is destroyed, or once the reference
        // has been collected.
        return current.get();
    }

    public static String packageName() {
        return application.getPackageName();
    }
}
