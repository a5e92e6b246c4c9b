// Stand-in for HtmlTextView's HtmlHttpImageGetter (org.sufficientlysecure.htmltextview), which no
// registry serves: gives each <img> a placeholder at once, fetches the picture over HTTP off the main
// thread, then shows it (fitted to the TextView's width) and lays the text out again.
package org.sufficientlysecure.htmltextview;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.widget.TextView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HtmlHttpImageGetter implements Html.ImageGetter {

    private final TextView textView;

    public HtmlHttpImageGetter(TextView textView) {
        this.textView = textView;
    }

    @Override
    public Drawable getDrawable(final String source) {
        final LevelListDrawable drawable = new LevelListDrawable();
        int size = (int) (48 * textView.getResources().getDisplayMetrics().density);
        drawable.addLevel(0, 0, new ColorDrawable(Color.LTGRAY));
        drawable.setBounds(0, 0, size, size);
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap;
                try {
                    // new URL(source) only accepts an absolute URL here; the library's getter also
                    // has a constructor taking a base URL for relative sources.
                    HttpURLConnection connection = (HttpURLConnection) new URL(source).openConnection();
                    try (InputStream in = connection.getInputStream()) {
                        bitmap = BitmapFactory.decodeStream(in);
                    } finally {
                        connection.disconnect();
                    }
                } catch (Exception e) {
                    return;
                }
                if (bitmap == null) {
                    return;
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        BitmapDrawable picture = new BitmapDrawable(textView.getResources(), bitmap);
                        int width = picture.getIntrinsicWidth(), height = picture.getIntrinsicHeight();
                        int room = textView.getWidth() - textView.getTotalPaddingLeft() - textView.getTotalPaddingRight();
                        if (room > 0 && width > room) {
                            height = height * room / width;
                            width = room;
                        }
                        drawable.addLevel(1, 1, picture);
                        drawable.setLevel(1);
                        drawable.setBounds(0, 0, width, height);
                        textView.setText(textView.getText());
                    }
                });
            }
        }).start();
        return drawable;
    }
}
