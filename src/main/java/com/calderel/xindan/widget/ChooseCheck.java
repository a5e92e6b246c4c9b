package com.calderel.xindan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.calderel.xindan.R;

/**
 * Tick box: shows yixuan when checked and weixuan when not. Callers toggle it themselves in their
 * click handler.
 */
public class ChooseCheck extends ImageView {

    /**
     * Kept in step with the shown image; change it only through setCheck.
     */
    private boolean check;

    public ChooseCheck(Context context) {
        this(context, null);
    }

    public ChooseCheck(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Replaces any src given in XML, so the box always starts unchecked.
        setCheck(false);
    }

    public void setCheck(boolean check) {
        this.check = check;
        setImageResource(check ? R.mipmap.yixuan : R.mipmap.weixuan);
    }

    public boolean isCheck() {
        return check;
    }
}
