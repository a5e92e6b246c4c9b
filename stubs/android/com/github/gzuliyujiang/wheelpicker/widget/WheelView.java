// Stand-in for AndroidPicker's wheelpicker (com.github.gzuliyujiang.wheelpicker), which no registry
// serves: one wheel, a framework NumberPicker over a list of texts. setValue also tells the
// value-change listener, so a wheel set from code drives the wheels after it like a scroll does.
package com.github.gzuliyujiang.wheelpicker.widget;

import android.content.Context;
import android.widget.EditText;
import android.widget.NumberPicker;

import java.util.List;

public class WheelView extends NumberPicker {

    private OnValueChangeListener changeListener;
    private boolean cyclic, curved;
    private int curvedMaxAngle;

    public WheelView(Context context) {
        super(context);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    }

    /** Shows the items' texts (one blank row when empty) and selects the given index. */
    public void setItems(List<?> items, int selected) {
        String[] texts = new String[Math.max(1, items.size())];
        texts[0] = "";
        for (int i = 0; i < items.size(); i++) {
            texts[i] = String.valueOf(items.get(i));
        }
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(texts.length - 1);
        setDisplayedValues(texts);
        setWrapSelectorWheel(cyclic);
        setValue(Math.max(0, Math.min(selected, texts.length - 1)));
    }

    public void setCyclicEnabled(boolean cyclic) {
        this.cyclic = cyclic;
        setWrapSelectorWheel(cyclic);
    }

    /** Kept only: a NumberPicker draws flat. */
    public void setCurvedEnabled(boolean curved) {
        this.curved = curved;
    }

    /** Kept only: a NumberPicker draws flat. */
    public void setCurvedMaxAngle(int angle) {
        curvedMaxAngle = angle;
    }

    /** Colours the shown (middle) value; setTextColor colours all of them. */
    public void setSelectedTextColor(int color) {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof EditText) {
                ((EditText) getChildAt(i)).setTextColor(color);
            }
        }
    }

    @Override
    public void setOnValueChangedListener(OnValueChangeListener listener) {
        changeListener = listener;
        super.setOnValueChangedListener(listener);
    }

    @Override
    public void setValue(int value) {
        int old = getValue();
        super.setValue(value);
        if (old != getValue() && changeListener != null) {
            changeListener.onValueChange(this, old, getValue());
        }
    }
}
