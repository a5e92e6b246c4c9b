// Stand-in for AndroidPicker's wheelpicker (com.github.gzuliyujiang.wheelpicker.widget.DatimeWheelLayout),
// which no registry serves: year, month, day, hour, minute and second wheels limited to a range,
// starting at its start.
package com.github.gzuliyujiang.wheelpicker.widget;

import android.content.Context;

import com.github.gzuliyujiang.wheelpicker.entity.DatimeEntity;

public class DatimeWheelLayout extends DateWheelLayout {

    private int timeMode;

    public DatimeWheelLayout(Context context) {
        super(context, 6);
    }

    /** Kept only: the wheels always show hour, minute and second. */
    public void setTimeMode(int timeMode) {
        this.timeMode = timeMode;
    }

    public void setTimeLabel(String hour, String minute, String second) {
        labels[3] = hour;
        labels[4] = minute;
        labels[5] = second;
        update(0);
    }

    public void setRange(DatimeEntity start, DatimeEntity end) {
        int[] from = {start.year, start.month, start.day, start.hour, start.minute, start.second};
        setRange(from, new int[]{end.year, end.month, end.day, end.hour, end.minute, end.second}, from);
    }
}
