// Stand-in for AndroidPicker's wheelpicker (com.github.gzuliyujiang.wheelpicker.DatePicker), which no
// registry serves: a bottom dialog with year, month and day wheels; 确定 reports the chosen date.
package com.github.gzuliyujiang.wheelpicker;

import android.app.Activity;

import com.github.gzuliyujiang.wheelpicker.contract.OnDatePickedListener;
import com.github.gzuliyujiang.wheelpicker.widget.DateWheelLayout;

public class DatePicker extends BottomPicker {

    private final DateWheelLayout wheelLayout;
    private OnDatePickedListener listener;

    public DatePicker(Activity activity) {
        super(activity);
        wheelLayout = new DateWheelLayout(activity);
        setBody(wheelLayout);
    }

    public DateWheelLayout getWheelLayout() {
        return wheelLayout;
    }

    public void setOnDatePickedListener(OnDatePickedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onConfirm() {
        if (listener != null) {
            int[] v = wheelLayout.getSelectedValues();
            listener.onDatePicked(v[0], v[1], v[2]);
        }
    }
}
