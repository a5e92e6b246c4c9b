// Stand-in for AndroidPicker's wheelpicker (com.github.gzuliyujiang.wheelpicker.DatimePicker), which no
// registry serves: a bottom dialog with date and time wheels; 确定 reports the chosen moment.
package com.github.gzuliyujiang.wheelpicker;

import android.app.Activity;

import com.github.gzuliyujiang.wheelpicker.contract.OnDatimePickedListener;
import com.github.gzuliyujiang.wheelpicker.widget.DatimeWheelLayout;

public class DatimePicker extends BottomPicker {

    private final DatimeWheelLayout wheelLayout;
    private OnDatimePickedListener listener;

    public DatimePicker(Activity activity) {
        super(activity);
        wheelLayout = new DatimeWheelLayout(activity);
        setBody(wheelLayout);
    }

    public DatimeWheelLayout getWheelLayout() {
        return wheelLayout;
    }

    public void setOnDatimePickedListener(OnDatimePickedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onConfirm() {
        if (listener != null) {
            int[] v = wheelLayout.getSelectedValues();
            listener.onDatimePicked(v[0], v[1], v[2], v[3], v[4], v[5]);
        }
    }
}
