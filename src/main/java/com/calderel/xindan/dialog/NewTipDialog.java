/*
 * Builds the tip dialog from its layout and routes both buttons to onClick, which closes the
 * dialog on cancel and hands confirm to the subclass's onSubmit.
 */
package com.calderel.xindan.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.calderel.xindan.R;
import com.calderel.xindan.base.BaseDialog;

/**
 * Confirmation with cancel and confirm; confirm calls onSubmit, which dismisses when done.
 */
public abstract class NewTipDialog extends BaseDialog implements View.OnClickListener {

    public TextView tv_tip, tv_cancel, tv_submit;

    public NewTipDialog(Context context, String tip) {
        super(context);
        // The layout must be set before the findViewById calls below, or they return null.
        setContentView(R.layout.dialog_new_tip);

        tv_tip = findViewById(R.id.tv_tip);
        tv_cancel = findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(this);
        tv_submit = findViewById(R.id.tv_submit);
        tv_submit.setOnClickListener(this);

        tv_tip.setText(tip);
    }

    public abstract void onSubmit();

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_cancel) {
            dismiss();
        }
        if (id == R.id.tv_submit) {
            // Nothing closes the dialog on this path unless onSubmit does.
            onSubmit();
        }
    }
}
