package com.calderel.xindan;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Reading list rows and turning the wheels of the latest picker dialog. */
public abstract class ScreenTest extends AppTest {

    /** The view with the given id in each row of a list, after laying the list out. */
    protected static List<View> cells(View list, int id) {
        int spec = View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY);
        list.measure(spec, spec);
        list.layout(0, 0, 20000, 20000);
        List<View> out = new ArrayList<>();
        for (int i = 0; i < ((RecyclerView) list).getChildCount(); i++) {
            View cell = ((RecyclerView) list).getChildAt(i).findViewById(id);
            if (cell != null) {
                out.add(cell);
            }
        }
        return out;
    }

    protected static List<String> texts(View list, int id) {
        List<String> out = new ArrayList<>();
        for (View cell : cells(list, id)) {
            out.add(text(cell));
        }
        return out;
    }

    protected static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** Pulls a list down from its top, as a user refreshes it. */
    protected static void pull(View list) {
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 200}, {MotionEvent.ACTION_UP, 200}}) {
            list.dispatchTouchEvent(MotionEvent.obtain(0, 0, e[0], 10, e[1], 0));
        }
        settle();
    }

    /** Sets the wheels of the latest picker dialog to the given indexes and taps 确定. */
    protected static void pick(int... values) {
        View decor = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        List<NumberPicker> wheels = new ArrayList<>();
        wheels(decor, wheels);
        for (int i = 0; i < values.length; i++) {
            wheels.get(i).setValue(values[i]);
        }
        ArrayList<View> ok = new ArrayList<>();
        decor.findViewsWithText(ok, "确定", View.FIND_VIEWS_WITH_TEXT);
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
