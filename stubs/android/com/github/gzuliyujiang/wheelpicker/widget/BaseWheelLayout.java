// Stand-in for AndroidPicker's wheelpicker (com.github.gzuliyujiang.wheelpicker), which no registry
// serves: a row of WheelViews where changing one wheel re-fills the wheels after it, with the style
// setters the app calls. Those a NumberPicker can show take effect; the others are kept.
package com.github.gzuliyujiang.wheelpicker.widget;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseWheelLayout extends LinearLayout {

    protected final List<WheelView> wheels = new ArrayList<>();
    private boolean busy, indicatorEnabled = true, curtainEnabled, atmosphericEnabled, curvedEnabled;
    private float indicatorSize = -1;
    private int indicatorColor, curtainColor, visibleItemCount = 3;

    protected BaseWheelLayout(Context context, int count) {
        super(context);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < count; i++) {
            final int next = i + 1;
            WheelView wheel = new WheelView(context);
            wheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    update(next);
                }
            });
            wheels.add(wheel);
            addView(wheel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    /** Re-fills the wheels from index from on, from the values of the wheels before it. */
    protected abstract void refill(int from);

    protected void update(int from) {
        if (!busy) {
            busy = true;
            refill(from);
            busy = false;
        }
    }

    public void setTextColor(int color) {
        for (WheelView wheel : wheels) {
            wheel.setTextColor(color);
        }
    }

    public void setSelectedTextColor(int color) {
        for (WheelView wheel : wheels) {
            wheel.setSelectedTextColor(color);
        }
    }

    public void setCyclicEnabled(boolean cyclic) {
        for (WheelView wheel : wheels) {
            wheel.setCyclicEnabled(cyclic);
        }
    }

    /** The indicator is the NumberPicker's selection divider; its colour is kept only. */
    public void setIndicatorEnabled(boolean enabled) {
        indicatorEnabled = enabled;
        applyIndicator();
    }

    public void setIndicatorSize(float size) {
        indicatorSize = size;
        applyIndicator();
    }

    public void setIndicatorColor(int color) {
        indicatorColor = color;
    }

    private void applyIndicator() {
        for (WheelView wheel : wheels) {
            if (!indicatorEnabled) {
                wheel.setSelectionDividerHeight(0);
            } else if (indicatorSize >= 0) {
                wheel.setSelectionDividerHeight((int) indicatorSize);
            }
        }
    }

    public void setCurtainEnabled(boolean enabled) {
        curtainEnabled = enabled;
    }

    public void setCurtainColor(int color) {
        curtainColor = color;
    }

    public void setAtmosphericEnabled(boolean enabled) {
        atmosphericEnabled = enabled;
    }

    /** Kept only: a NumberPicker always shows three rows. */
    public void setVisibleItemCount(int count) {
        visibleItemCount = count;
    }

    public void setCurvedEnabled(boolean enabled) {
        curvedEnabled = enabled;
        for (WheelView wheel : wheels) {
            wheel.setCurvedEnabled(enabled);
        }
    }
}
