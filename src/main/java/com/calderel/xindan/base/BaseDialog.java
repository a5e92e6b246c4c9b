package com.calderel.xindan.base;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.calderel.xindan.R;

/**
 * Dialog without a title bar on a transparent window, so the layout draws and sizes itself.
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context, R.style.BaseDialogStyle);
        // This must run before any content is set, which subclasses do only after this
        // constructor.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }
}
