// Stand-in for AndroidPicker's wheelpicker (com.github.gzuliyujiang.wheelpicker.widget.DateWheelLayout),
// which no registry serves: year, month and day wheels limited to a range, starting at its default.
package com.github.gzuliyujiang.wheelpicker.widget;

import android.content.Context;

import com.github.gzuliyujiang.wheelpicker.entity.DateEntity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Each label set by setDateLabel is appended to the text of every item on its wheel, so month 5
 * with label L shows as "5L". AndroidPicker's DateWheelLayout instead shows the labels as separate
 * text views beside the wheels.
 */
public class DateWheelLayout extends BaseWheelLayout {

    /** Smallest value of each field: year (unused), month, day, hour, minute, second. */
    private static final int[] LOWEST = {0, 1, 1, 0, 0, 0};
    protected final String[] labels = {"", "", "", "", "", ""};
    private final int[] start, end, value, base;
    private int dateMode;

    public DateWheelLayout(Context context) {
        this(context, 3);
    }

    protected DateWheelLayout(Context context, int count) {
        super(context, count);
        Calendar now = Calendar.getInstance();
        int[] today = {now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH),
                now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), now.get(Calendar.SECOND)};
        start = new int[count];
        end = new int[count];
        value = new int[count];
        base = new int[count];
        setRange(today, today, today);
    }

    /** Kept only: the wheels always show year, month and day. */
    public void setDateMode(int dateMode) {
        this.dateMode = dateMode;
    }

    public void setDateLabel(String year, String month, String day) {
        labels[0] = year;
        labels[1] = month;
        labels[2] = day;
        update(0);
    }

    public void setRange(DateEntity start, DateEntity end, DateEntity defaultValue) {
        setRange(new int[]{start.year, start.month, start.day}, new int[]{end.year, end.month, end.day},
                new int[]{defaultValue.year, defaultValue.month, defaultValue.day});
    }

    protected void setRange(int[] start, int[] end, int[] defaultValue) {
        int n = Math.min(value.length, start.length);
        System.arraycopy(start, 0, this.start, 0, n);
        System.arraycopy(end, 0, this.end, 0, n);
        System.arraycopy(defaultValue, 0, value, 0, n);
        update(0);
    }

    /** The chosen values: year, month (1..12), day, then hour, minute, second where shown. */
    public int[] getSelectedValues() {
        update(value.length);
        return value.clone();
    }

    @Override
    protected void refill(int from) {
        for (int k = 0; k < value.length; k++) {
            if (k < from) {
                value[k] = base[k] + wheels.get(k).getValue();
                continue;
            }
            boolean atStart = true, atEnd = true;
            for (int j = 0; j < k; j++) {
                atStart &= value[j] == start[j];
                atEnd &= value[j] == end[j];
            }
            int min = atStart ? start[k] : LOWEST[k];
            int max = Math.max(min, atEnd ? end[k] : highest(k));
            value[k] = Math.max(min, Math.min(max, value[k]));
            base[k] = min;
            List<String> items = new ArrayList<>();
            for (int i = min; i <= max; i++) {
                items.add(i + labels[k]);
            }
            wheels.get(k).setItems(items, value[k] - min);
        }
    }

    private int highest(int field) {
        if (field == 1) {
            return 12;
        } else if (field == 2) {
            Calendar c = Calendar.getInstance();
            c.clear();
            c.set(value[0], value[1] - 1, 1);
            return c.getActualMaximum(Calendar.DAY_OF_MONTH);
        }
        return field == 3 ? 23 : 59;
    }
}
