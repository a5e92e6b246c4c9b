/*
 * Non-cancelable consent dialog with two buttons and a body text that holds two blue, clickable
 * ranges. Each range opens UserXieYiActivity with a title and an id, 1 or 2. Agreeing saves the
 * consent flag, opens MainActivity and finishes SplashActivity. Declining only dismisses the
 * dialog and finishes SplashActivity. The span click handlers capture the context passed in and
 * use it to start activities.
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

import androidx.annotation.NonNull;

import com.calderel.xindan.R;
import com.calderel.xindan.activity.MainActivity;
import com.calderel.xindan.activity.SplashActivity;
import com.calderel.xindan.activity.UserXieYiActivity;
import com.calderel.xindan.base.BaseApplication;
import com.calderel.xindan.base.BaseDialog;

public class XieYiTipDialog extends BaseDialog implements View.OnClickListener {

    public TextView tv_agree, tv_no_use, tv_xieyi;

    public XieYiTipDialog(@NonNull final Context context) {
        super(context);
        setContentView(R.layout.dialog_xieyi);

        tv_agree = findViewById(R.id.tv_agree);
        tv_agree.setOnClickListener(this);
        tv_no_use = findViewById(R.id.tv_no_use);
        tv_no_use.setOnClickListener(this);

        tv_xieyi = findViewById(R.id.tv_xieyi);
        SpannableString ss = new SpannableString("请你务必审慎阅读、充分理解用户协议和隐私政策各条款，包括但不限于：\n" +
                "为了调取相机等服务，我们需要收集你的设备信息、操作日志等个人信息。你可以在设置中查看、变更、删除个人信息并管理你的授权。\n" +
                "你可阅读《用户协议》和《隐私政策》了解详细信息。如你同意，请点击同意开始接受我们的服务。");
        // Offsets 99–105 and 106–112 are character positions in the literal above, and editing
        // that text shifts them. Each range carries a colour span and a click span with the same
        // bounds, so both must be updated together.
        ss.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.colorBlue)),
                99, 105, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        ss.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                context.startActivity(new Intent(context, UserXieYiActivity.class).putExtra("title", "用户服务协议").putExtra("id", 1));
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Removes the default link underline, so the range is marked only by its colour.
                ds.setUnderlineText(false);
            }
        }, 99, 105, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.colorBlue)),
                106, 112, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        ss.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                context.startActivity(new Intent(context, UserXieYiActivity.class).putExtra("title", "隐私政策").putExtra("id", 2));
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, 106, 112, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        // The movement method set next is what routes touches on the TextView to the
        // ClickableSpans.
        tv_xieyi.setText(ss);
        //超文本链接效果
        tv_xieyi.setMovementMethod(LinkMovementMethod.getInstance());

        setCancelable(false);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_agree) {
            dismiss();
            // The consent flag is saved before the new screen starts and before the splash screen
            // is finished.
            BaseApplication.basePreferences.saveXieYi(true);
            getContext().startActivity(new Intent(getContext(), MainActivity.class));
            BaseApplication.INSTANCE.finishActivity(SplashActivity.class);
        }
        if (id == R.id.tv_no_use) {
            dismiss();
            BaseApplication.INSTANCE.finishActivity(SplashActivity.class);
        }
    }
}
