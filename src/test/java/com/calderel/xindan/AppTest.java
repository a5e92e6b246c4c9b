/*
 * Base for the Robolectric tests. Before each test it starts a ShopServer and sets the http.server
 * property to that server's port; after each test it stops the server and clears the property.
 * start and click call settle, which runs the main looper until AsyHttp's executor has no threads
 * and the looper is idle, so server replies and their callbacks are handled before a test asserts.
 * type only sets text and does not settle. next builds the activity from the intent the previous
 * one started.
 */
package com.calderel.xindan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.request.Request;
import com.calderel.xindan.activity.LoginActivity;
import com.calderel.xindan.base.BaseApplication;
import com.fenrilio.helper.http.AsyHttp;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import shopstub.ShopServer;

/**
 * Runs each test against a fresh stand-in shop server, with the app pointed at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static final String PHONE = "13800138000";
    protected static final String PASSWORD = "123456";
    protected ShopServer server;

    @Before
    public void startServer() {
        server = ShopServer.start(0);
        // Set before any activity starts, so every request in the test goes to this server's port.
        System.setProperty("http.server", "http://127.0.0.1:" + server.port() + "/api/");
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("http.server");
    }

    /** Runs the main looper until the condition holds (requests answer from a background thread). */
    protected static void waitUntil(BooleanSupplier condition) {
        // Fails with AssertionError after 15 seconds.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // Idles first, so callbacks posted from the request thread run before the condition is
            // checked.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached");
            }
            sleep(10);
        }
    }

    /** Runs the main looper until no request is running and none is waiting for its callbacks. */
    protected static void settle() {
        ThreadPoolExecutor executor = executor();
        // quiet counts consecutive checks with no executor thread and an idle looper. Three in a
        // row, about 30 ms, are needed, so a short gap between one reply and the request it
        // triggers does not end the wait. Unlike waitUntil, hitting the 15 s limit returns without
        // failing.
        int quiet = 0;
        long end = System.currentTimeMillis() + 15000;
        while (quiet < 3 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            quiet = executor.getPoolSize() == 0 && shadowOf(Looper.getMainLooper()).isIdle() ? quiet + 1 : 0;
            sleep(10);
        }
    }

    /**
     * Reads AsyHttp's private static EXECUTOR by reflection; if the field cannot be read, the test
     * fails with AssertionError.
     */
    private static ThreadPoolExecutor executor() {
        try {
            Field field = AsyHttp.class.getDeclaredField("EXECUTOR");
            field.setAccessible(true);
            ThreadPoolExecutor executor = (ThreadPoolExecutor) field.get(null);
            // Idle threads end at once, so a thread is alive exactly while a request is handed over or runs.
            executor.setKeepAliveTime(1, TimeUnit.MILLISECONDS);
            return executor;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Whether a picture on screen is still loading. */
    protected static boolean loading(View view) {
        // A hidden view, and so everything inside it, counts as not loading.
        if (!view.isShown()) {
            return false;
        }
        // Glide keeps a custom view target's Request under this tag; if it is still running, the
        // view counts as loading. Otherwise the children are searched.
        Object request = view.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
        if (request instanceof Request && ((Request) request).isRunning()) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (loading(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    protected static <T extends Activity> T start(Class<T> cls) {
        return start(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
        // setup runs the activity up to resumed, and settle then lets its first requests answer.
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        settle();
        return activity;
    }

    /** Builds the activity that the given one started last, which must be of the given class. */
    protected static <T extends Activity> T next(Activity from, Class<T> cls) {
        // Robolectric removes the intent as it returns it, so each started activity can be taken
        // once. A null intent or another class fails with the intent in the message.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !cls.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + cls.getSimpleName() + " but got " + intent);
        }
        return start(cls, intent);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static void click(View view) {
        // Settles after the click, so any request the click started has answered before the caller
        // asserts.
        view.performClick();
        settle();
    }

    protected static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    /** Logs the seeded user in through LoginActivity. */
    protected static void login() {
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.et_phone, PHONE);
        type(login, R.id.et_pwd, PASSWORD);
        click(login, R.id.chooseCheck);
        click(login, R.id.tv_login);
        // Waits for a stored user ID, so callers always go on logged in.
        waitUntil(() -> !BaseApplication.basePreferences.readUserID().isEmpty());
    }
}
