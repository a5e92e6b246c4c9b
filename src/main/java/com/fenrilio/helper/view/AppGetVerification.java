/*
 * A TextView that, on startCountDown, disables itself and counts down from 60s once per second,
 * then restores its earlier text and enables itself again. A restart mid-count cancels the running
 * timer but keeps the text saved at the first start, not the current countdown text.
 */
package com.fenrilio.helper.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 描述：获取验证码按钮，startCountDown 后 60 秒倒计时
 */
public class AppGetVerification extends TextView {

    private CharSequence text;
    private CountDownTimer timer;

    public AppGetVerification(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startCountDown() {
        if (timer == null) {
            text = getText();
        } else {
            timer.cancel();
        }
        setEnabled(false);
        setText("60s");
        timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up, so 59,400 ms left gives (59400 + 999) / 1000 = 60 and shows 60s.
                setText((millisUntilFinished + 999) / 1000 + "s");
            }

            @Override
            public void onFinish() {
                timer = null;
                setText(text);
                setEnabled(true);
            }
        }.start();
    }
}
