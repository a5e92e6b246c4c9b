/*
 * Modal one-button dialog that shows a message passed in by the caller. Pressing the button closes
 * any open ReceiveAddressActivity through the application's activity tracker, then dismisses the
 * dialog.
 */
package com.calderel.xindan.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.calderel.xindan.R;
import com.calderel.xindan.activity.ReceiveAddressActivity;
import com.calderel.xindan.base.BaseApplication;
import com.calderel.xindan.base.BaseDialog;

public class TipDialog extends BaseDialog implements View.OnClickListener {

    public TextView tv_submit, tv_tip;

    public TipDialog(@NonNull Context context, String tip) {
        super(context);
        setContentView(R.layout.dialog_tip);
        // Back press cannot close the dialog, so the user leaves it through the button, which also
        // finishes the address screen.
        setCancelable(false);

        tv_tip = findViewById(R.id.tv_tip);
        tv_submit = findViewById(R.id.tv_submit);
        tv_submit.setOnClickListener(this);

        tv_tip.setText(tip);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_submit) {
            BaseApplication.INSTANCE.finishActivity(ReceiveAddressActivity.class);
            dismiss();
        }
    }
}
