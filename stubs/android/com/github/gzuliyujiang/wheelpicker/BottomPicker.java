// Stand-in for AndroidPicker's wheelpicker (com.github.gzuliyujiang.wheelpicker), which no registry
// serves: the dialog the pickers share, shown at the bottom with 取消, a title and 确定 over the wheels.
// 确定 calls onConfirm() and dismisses; 取消 only dismisses.
package com.github.gzuliyujiang.wheelpicker;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

abstract class BottomPicker extends Dialog {

    private final LinearLayout root;
    protected final TextView titleView;

    BottomPicker(Activity activity) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(activity);
        bar.addView(button("取消", false));
        titleView = new TextView(activity);
        titleView.setGravity(Gravity.CENTER);
        bar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        bar.addView(button("确定", true));
        root.addView(bar);
        setContentView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundColor(false, Color.WHITE);
    }

    private TextView button(String text, final boolean confirm) {
        TextView button = new TextView(getContext());
        int padding = (int) (16 * getContext().getResources().getDisplayMetrics().density);
        button.setPadding(padding, padding, padding, padding);
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirm) {
                    onConfirm();
                }
                dismiss();
            }
        });
        return button;
    }

    /** Adds the wheels under the button bar. */
    protected void setBody(View body) {
        root.addView(body, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** Tells the listener the chosen values. */
    protected abstract void onConfirm();

    /** Fills the picker with color, with rounded top corners when topRound. */
    public void setBackgroundColor(boolean topRound, int color) {
        GradientDrawable background = new GradientDrawable();
        background.setColor(color);
        float r = topRound ? 12 * getContext().getResources().getDisplayMetrics().density : 0;
        background.setCornerRadii(new float[]{r, r, r, r, 0, 0, 0, 0});
        root.setBackground(background);
    }
}
