// Stand-in for AndroidPicker's wheelpicker (com.github.gzuliyujiang.wheelpicker.OptionPicker), which no
// registry serves: a bottom dialog with one wheel over a list; 确定 reports the chosen index and item
// (nothing when the list is empty).
package com.github.gzuliyujiang.wheelpicker;

import android.app.Activity;
import android.widget.TextView;

import com.github.gzuliyujiang.wheelpicker.contract.OnOptionPickedListener;
import com.github.gzuliyujiang.wheelpicker.widget.WheelView;

import java.util.ArrayList;
import java.util.List;

public class OptionPicker extends BottomPicker {

    private final WheelView wheelView;
    private List<?> data = new ArrayList<>();
    private OnOptionPickedListener listener;

    public OptionPicker(Activity activity) {
        super(activity);
        wheelView = new WheelView(activity);
        wheelView.setItems(data, 0);
        setBody(wheelView);
    }

    public void setData(List<?> data) {
        this.data = new ArrayList<>(data);
        wheelView.setItems(this.data, 0);
    }

    public TextView getTitleView() {
        return titleView;
    }

    public WheelView getWheelView() {
        return wheelView;
    }

    public void setOnOptionPickedListener(OnOptionPickedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onConfirm() {
        if (listener != null && !data.isEmpty()) {
            listener.onOptionPicked(wheelView.getValue(), data.get(wheelView.getValue()));
        }
    }
}
