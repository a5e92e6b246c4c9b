/*
 * Base class for request classes that carry @HttpServer and @HttpInlet. execute() copies the
 * subclass's public instance fields into a parameter map on the calling thread and may show a
 * progress dialog. A shared daemon pool then runs the subclass's request() and passes the body,
 * read as a JSON object, to parser(). deliver() moves back to the main thread, closes the dialog,
 * calls onSuccess only for a non-null result, and always calls onEnd. Network or parse errors are
 * printed and end as a null result.
 */
package com.fenrilio.helper.http;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.fenrilio.helper.http.note.HttpInlet;
import com.fenrilio.helper.http.note.HttpServer;
import com.fenrilio.helper.util.UtilApp;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * 描述：请求基类。请求类的 public 字段就是参数（execute 时读取），网络和 parser 在子线程，回调在主线程
 */
public abstract class AsyHttp<T> {

    /**
     * A cached pool gives each concurrent request its own thread and reuses idle ones. Daemon
     * threads never keep the process alive.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "AsyHttp");
            thread.setDaemon(true);
            return thread;
        }
    });

    /**
     * parser() sets this to pass a message to the callbacks. It is reset before each parse and
     * read under the same lock, so two runs of one instance never swap messages.
     */
    protected String TOAST = "";

    private AsyCallBack<T> callBack;

    public AsyHttp(AsyCallBack<T> callBack) {
        this.callBack = callBack;
    }

    /**
     * 系统属性 http.server 设置时替换注解里的域名
     */
    public static String server(String declared) {
        // A missing or empty property keeps the annotation value.
        String server = System.getProperty("http.server");
        return server == null || server.isEmpty() ? declared : server;
    }

    /**
     * 子类解析返回数据，可设置 TOAST；返回 null 时不调用 onSuccess
     */
    protected T parser(JSONObject o) throws Exception {
        return null;
    }

    protected abstract String request(String url, Map<String, Object> params) throws Exception;

    public void execute() {
        execute(true, 0);
    }

    public void execute(boolean showLoading) {
        execute(showLoading, 0);
    }

    /**
     * type is only passed back to onSuccess and onEnd, unchanged.
     */
    public void execute(int type) {
        execute(true, type);
    }

    public void execute(boolean showLoading, int type) {
        // With showLoading false no activity is passed, so no dialog appears.
        run(showLoading ? UtilApp.currentActivity() : null, type);
    }

    public void execute(Context context) {
        // A non-Activity context falls back to the current activity, so a dialog is still
        // attempted.
        run(context instanceof Activity ? (Activity) context : UtilApp.currentActivity(), 0);
    }

    private void run(Activity activity, final int type) {
        // Fields are read here, before the background work starts. Changes made to them after
        // execute() do not affect this request.
        final Map<String, Object> params = params();
        final ProgressDialog dialog = loading(activity);
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                String body = null;
                try {
                    // Any Throwable leaves body null. This includes a NullPointerException from
                    // url() when an annotation is missing. onEnd still runs.
                    body = request(url(), params);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                T result = null;
                String toast;
                // The lock keeps reset, parse and read of TOAST together for this instance.
                synchronized (AsyHttp.this) {
                    TOAST = "";
                    try {
                        if (body != null) {
                            // A body that is not a JSON object throws here, and the result stays
                            // null.
                            result = parser(new JSONObject(body));
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    toast = TOAST;
                }
                deliver(dialog, toast, type, result);
            }
        });
    }

    private void deliver(final ProgressDialog dialog, final String toast, final int type, final T result) {
        // Posting to the main looper lets callbacks touch views.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    // Dismissing can fail once the activity is gone. The error is swallowed so the
                    // callbacks still run.
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Each callback is guarded separately, so an exception in onSuccess does not stop
                // onEnd.
                if (result != null) {
                    try {
                        callBack.onSuccess(toast, type, result);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                try {
                    callBack.onEnd(toast, type);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private static ProgressDialog loading(Activity activity) {
        // Skips the dialog for a finishing or destroyed activity, where showing it would fail.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return null;
        }
        try {
            ProgressDialog dialog = new ProgressDialog(activity);
            dialog.setMessage("加载中...");
            dialog.show();
            return dialog;
        } catch (Exception e) {
            return null;
        }
    }

    private String url() {
        // Both annotations are read from the runtime class and, being @Inherited, may sit on a
        // superclass. The strings are joined as-is: server S and inlet P give S followed by P.
        return server(getClass().getAnnotation(HttpServer.class).value()) + getClass().getAnnotation(HttpInlet.class).value();
    }

    /**
     * public 非 static 字段；null 不发送，File 原样保留，其它转成文本
     */
    private Map<String, Object> params() {
        Map<String, Object> params = new LinkedHashMap<>();
        // getFields includes inherited public fields but not the protected TOAST. Static fields
        // are skipped. The order is whatever reflection returns.
        for (Field field : getClass().getFields()) {
            if (Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            try {
                field.setAccessible(true);
                Object value = field.get(this);
                if (value != null) {
                    // An int field 3 becomes "3". File values are kept as objects so AsyPostForm
                    // can upload them.
                    params.put(field.getName(), value instanceof File ? value : String.valueOf(value));
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return params;
    }

    /**
     * Keys and values are UTF-8 URL-encoded. A File value is encoded as its path, and an empty map
     * gives "".
     */
    protected static String query(Map<String, Object> params) throws IOException {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            if (builder.length() > 0) {
                builder.append('&');
            }
            builder.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
        }
        return builder.toString();
    }

    protected static HttpURLConnection open(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Connect and read each time out after 10 seconds. A stalled server becomes an exception
        // and a null result.
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        return connection;
    }

    protected static String read(HttpURLConnection connection) throws IOException {
        try {
            // getInputStream throws for 4xx and 5xx statuses, so those responses never reach
            // parser().
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copy(in, out);
            in.close();
            return out.toString("UTF-8");
        } finally {
            // Disconnects even when reading fails.
            connection.disconnect();
        }
    }

    protected static void copy(InputStream in, OutputStream out) throws IOException {
        // Copies in 8 KB chunks until end of stream. Neither stream is closed here.
        byte[] buffer = new byte[8192];
        int length;
        while ((length = in.read(buffer)) != -1) {
            out.write(buffer, 0, length);
        }
    }
}
