package com.calderel.xindan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.calderel.xindan.activity.MyWalletActivity;
import com.stx.xhb.androidx.XBanner;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Lists, dialogs, pickers and started screens as the user sees them. */
public abstract class ListScreenTest extends AppTest {

    /** Lays the list out tall enough to hold every row and returns the row view at an adapter position (headers first). */
    static View row(RecyclerView rv, int position) {
        // An exact 1080×60000 size lays out every row. Otherwise rows off screen have no view
        // holder and the lookup returns null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(60000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 60000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Dialog dialog, int id) {
        return text(dialog.getWindow().getDecorView(), id);
    }

    static void click(Dialog dialog, int id) {
        click(dialog.findViewById(id));
    }

    static String title(RecyclerView rv, int position) {
        return text(row(rv, position), R.id.tv_title);
    }

    static void click(RecyclerView rv, int position, int id) {
        click(row(rv, position).findViewById(id));
    }

    static ViewPager pager(View banner) {
        return (ViewPager) ((XBanner) banner).getChildAt(0);
    }

    static int count(RecyclerView rv) {
        return rv.getAdapter().getItemCount();
    }

    /** Pull-to-refresh: a drag down from the top. */
    static void pull(RecyclerView rv) {
        // Lays out first so the drag starts on a laid-out top row.
        row(rv, 0);
        long t = SystemClock.uptimeMillis();
        // Down at y=10, then move and up at y=200: a 190 px drag downward with no time between
        // events.
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 200}, {MotionEvent.ACTION_UP, 200}}) {
            rv.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 10, e[1], 0));
        }
        settle();
    }

    /** Load-more: the list comes to rest with its last row shown. */
    static void more(RecyclerView rv) {
        row(rv, 0);
        // Reports the list at rest straight away, so the load-more check runs without a real
        // fling.
        rv.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        settle();
    }

    /** The latest toast, read once: later calls see only newer toasts. */
    static String toast() {
        String text = ShadowToast.getTextOfLatestToast();
        // Without the reset, a later call would return this same toast again.
        ShadowToast.reset();
        return text;
    }

    /** The dialog shown last, leaving out the requests' loading indicators. */
    static Dialog dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // The loop has no lower bound. At least one dialog that is not a ProgressDialog must have
        // been shown, or get(-1) throws.
        for (int i = shown.size() - 1; ; i--) {
            if (!(shown.get(i) instanceof ProgressDialog)) {
                return shown.get(i);
            }
        }
    }

    static Intent intent(Class<?> cls) {
        return new Intent(RuntimeEnvironment.getApplication(), cls);
    }

    static Intent started(Activity from, Class<?> cls) {
        // Each call takes one started intent off the queue, so checks must follow start order.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static View fragment(Activity a, Class<? extends Fragment> cls) {
        for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError(cls.getSimpleName() + " not shown");
    }

    /** Runs the clock on until the view shows (animations and pictures decoded off the main thread). */
    static void waitShown(View view) {
        waitUntil(() -> {
            // Each pass moves the main looper 100 ms on before checking visibility.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return view.getVisibility() == View.VISIBLE;
        });
    }

    static String balance() {
        return text(start(MyWalletActivity.class), R.id.tv_yue);
    }

    /** The view with the given id in each row of a list, after laying the list out. */
    static List<View> cells(RecyclerView rv, int id) {
        row(rv, 0);
        List<View> out = new ArrayList<>();
        // Only rows attached after layout are seen, and rows without the id are skipped, so the
        // result can be shorter than the adapter count.
        for (int i = 0; i < rv.getChildCount(); i++) {
            View cell = rv.getChildAt(i).findViewById(id);
            if (cell != null) {
                out.add(cell);
            }
        }
        return out;
    }

    static List<String> texts(RecyclerView rv, int id) {
        List<String> out = new ArrayList<>();
        for (View cell : cells(rv, id)) {
            out.add(((TextView) cell).getText().toString());
        }
        return out;
    }

    /** Sets the wheels of the latest picker dialog to the given indexes and taps 确定. */
    static void pick(int... values) {
        View decor = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        List<NumberPicker> wheels = new ArrayList<>();
        // Wheels are gathered depth-first in layout order, so values[i] goes to the i-th wheel.
        wheels(decor, wheels);
        for (int i = 0; i < values.length; i++) {
            wheels.get(i).setValue(values[i]);
        }
        ArrayList<View> ok = new ArrayList<>();
        decor.findViewsWithText(ok, "确定", View.FIND_VIEWS_WITH_TEXT);
        // Taps the first view whose text contains 确定.
        click(ok.get(0));
    }

    private static void wheels(View view, List<NumberPicker> out) {
        if (view instanceof NumberPicker) {
            out.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                wheels(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
