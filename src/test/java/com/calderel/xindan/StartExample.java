/*
 * Makes one printed pass over the launch flow instead of asserting results, so a run fails only if
 * a step throws. screen turns each view tree into one console line of visible texts plus a PNG
 * file, and collect walks the tree for that line.
 */
package com.calderel.xindan;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calderel.xindan.activity.LoginActivity;
import com.calderel.xindan.activity.MainActivity;
import com.calderel.xindan.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The start: what a user's device does. Launches SplashActivity against the stand-in server,
 * agrees to the dialog, logs in when a tab asks for it, then walks MainActivity's five tabs,
 * printing the texts each one shows and saving a screenshot of each under target/screens/.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample extends AppTest {

    @Test
    public void start() throws IOException {
        SplashActivity splash = start(SplashActivity.class);
        // The agreement dialog has its own window, so its decor view is captured, not the
        // activity's.
        screen("splash", ShadowDialog.getLatestDialog().getWindow().getDecorView());
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_agree));
        MainActivity main = next(splash, MainActivity.class);
        click(main, R.id.navigation_reward_center);
        LoginActivity login = next(main, LoginActivity.class);
        type(login, R.id.et_phone, PHONE);
        type(login, R.id.et_pwd, PASSWORD);
        click(login, R.id.chooseCheck);
        click(login, R.id.tv_login);
        // names and tabs are parallel arrays: names[i] labels the printed line and the file name
        // for tabs[i].
        String[] names = {"home", "mall", "reward", "kefu", "my"};
        int[] tabs = {R.id.navigation_home, R.id.navigation_shopping_mall, R.id.navigation_reward_center,
                R.id.navigation_shopping_cart, R.id.navigation_my};
        for (int i = 0; i < tabs.length; i++) {
            click(main, tabs[i]);
            settle();
            // The capture waits until the loading check no longer holds for the window's views.
            waitUntil(() -> !loading(main.getWindow().getDecorView()));
            screen(names[i], main.getWindow().getDecorView());
        }
    }

    private static void screen(String name, View root) throws IOException {
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        System.out.println("[" + name + "]" + texts);
        // root must already be laid out. A zero width or height makes Bitmap.createBitmap throw
        // IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        // mkdirs creates target/screens on first use. An existing file with the same name is
        // overwritten by the stream below.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  screenshot: " + file.getPath());
    }

    private static void collect(View view, StringBuilder texts) {
        // isShown is false when this view or any of its ancestors is not visible, so a hidden
        // subtree adds no text at all.
        if (!view.isShown()) {
            return;
        }
        // Empty texts are skipped. Each kept text gets a " | " prefix, so a line reads like
        // "[home] | first | second".
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(" | ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
