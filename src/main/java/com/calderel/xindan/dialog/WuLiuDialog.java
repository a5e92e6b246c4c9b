/*
 * Cancelable dialog that shows a text passed in by the caller. Its button copies that text to the
 * system clipboard, shows a confirmation toast and closes the dialog. Back press or a touch
 * outside the dialog also dismisses it, and nothing is copied in that case.
 */
package com.calderel.xindan.dialog;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.calderel.xindan.R;
import com.calderel.xindan.base.BaseDialog;
import com.calderel.xindan.utils.Utils;

public class WuLiuDialog extends BaseDialog implements View.OnClickListener {

    public TextView tv_submit, tv_tip;

    public WuLiuDialog(@NonNull Context context, String tip) {
        super(context);
        setContentView(R.layout.dialog_wuliu);

        tv_tip = findViewById(R.id.tv_tip);
        tv_submit = findViewById(R.id.tv_submit);
        tv_submit.setOnClickListener(this);

        tv_tip.setText(tip);

        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_submit) {
            ClipboardManager cm = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            // The clip is built from the TextView's current text, so any later change made through
            // the public tv_tip field is what gets copied.
            ClipData mClipData = ClipData.newPlainText("content", tv_tip.getText().toString());
            cm.setPrimaryClip(mClipData);
            Utils.myToast(getContext(), "内容已经复制");
            dismiss();
        }
    }
}
