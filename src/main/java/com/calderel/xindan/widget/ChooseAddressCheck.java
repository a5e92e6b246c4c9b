package com.calderel.xindan.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The default-address tick box; same look and behaviour as ChooseCheck.
 */
public class ChooseAddressCheck extends ChooseCheck {

    /**
     * Both constructors go through ChooseCheck, so this box also starts unchecked.
     */
    public ChooseAddressCheck(Context context) {
        super(context);
    }

    public ChooseAddressCheck(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
