package com.calderel.xindan.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.calderel.xindan.R;

/**
 * Bottom popup offering 拍照 / 相册 / 取消. The first two go to the caller's listener, which
 * dismisses the popup itself; 取消 only dismisses.
 */
public class SelectPicPopWindow extends PopupWindow {

    public SelectPicPopWindow(Activity context, View.OnClickListener itemsOnClick) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.pop_select_pic, null);
        view.findViewById(R.id.tv_camera).setOnClickListener(itemsOnClick);
        view.findViewById(R.id.tv_gallery).setOnClickListener(itemsOnClick);
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }
}
