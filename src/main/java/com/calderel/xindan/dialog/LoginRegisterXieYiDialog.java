/*
 * Agreement prompt that cannot be cancelled. Its text carries two coloured, tappable ranges, and
 * each opens UserXieYiActivity, one with id 1 and the other with id 2. Tapping agree hands control
 * to the subclass through onSure without closing the dialog, while the decline button only
 * dismisses it.
 */
package com.calderel.xindan.dialog;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.calderel.xindan.R;
import com.calderel.xindan.activity.UserXieYiActivity;
import com.calderel.xindan.base.BaseDialog;

public abstract class LoginRegisterXieYiDialog extends BaseDialog implements View.OnClickListener {
    public TextView tv_agree;
    public TextView tv_no_use;
    public TextView tv_xieyi;

    public LoginRegisterXieYiDialog(final Context context) {
        super(context);
        setContentView(R.layout.dialog_xieyi);

        tv_agree = findViewById(R.id.tv_agree);
        tv_agree.setOnClickListener(this);
        tv_no_use = findViewById(R.id.tv_no_use);
        tv_no_use.setOnClickListener(this);
        tv_xieyi = findViewById(R.id.tv_xieyi);

        SpannableString spannableString = new SpannableString("请你务必审慎阅读、充分理解用户协议和隐私政策各条款，包括但不限于：\n" +
                "为了调取相机等服务，我们需要收集你的设备信息、操作日志等个人信息。你可以在设置中查看、变更、删除个人信息并管理你的授权。\n" +
                "你可阅读《用户协议》和《隐私政策》了解详细信息。如你同意，请点击同意开始接受我们的服务。");
        // The offsets 99–105 and 106–112 index into the literal text above, with the end
        // exclusive, so editing that text means recomputing them; an offset past its length makes
        // setSpan throw.
        spannableString.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.colorBlue)), 99, 105, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        // Each clickable range uses the same offsets as its colour span, so the tap area matches
        // the coloured characters.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                context.startActivity(new Intent(context, UserXieYiActivity.class)
                        .putExtra("title", "用户服务协议").putExtra("id", 1));
            }

            // super.updateDrawState is not called, so the default link colour and underline are
            // skipped and the ForegroundColorSpan colour stays visible.
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, 99, 105, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        spannableString.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.colorBlue)), 106, 112, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                context.startActivity(new Intent(context, UserXieYiActivity.class)
                        .putExtra("title", "隐私政策").putExtra("id", 2));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, 106, 112, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        tv_xieyi.setText(spannableString);
        // Without a movement method, the TextView never delivers taps to ClickableSpan.onClick.
        tv_xieyi.setMovementMethod(LinkMovementMethod.getInstance());
        // Back press and outside taps cannot close it; only the two buttons act.
        setCancelable(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_agree:
                // The dialog stays open here; closing it is up to the onSure implementation.
                onSure();
                break;
            case R.id.tv_no_use:
                dismiss();
                break;
        }
    }

    /**
     * Called from the agree button's click handler on the UI thread.
     */
    public abstract void onSure();
}
