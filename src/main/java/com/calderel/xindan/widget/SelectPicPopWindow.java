package com.calderel.xindan.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.calderel.xindan.R;

/**
 * Bottom popup offering 拍照 / 相册 / 取消. The first two go to the caller's listener, which
 * dismisses the popup itself; 取消 only dismisses. It holds its PopupWindow rather than extending
 * it, so that showAtLocation(findViewById(..), ..) has a single View overload to match.
 */
public class SelectPicPopWindow {

    private final PopupWindow popupWindow;

    public SelectPicPopWindow(Activity context, View.OnClickListener itemsOnClick) {
        // It is inflated without a parent, so the root's layout params are ignored and the
        // PopupWindow sets the size.
        View view = LayoutInflater.from(context).inflate(R.layout.pop_select_pic, null);
        view.findViewById(R.id.tv_camera).setOnClickListener(itemsOnClick);
        view.findViewById(R.id.tv_gallery).setOnClickListener(itemsOnClick);
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // focusable is true, so the back key and outside touches reach the popup.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        // Some platform levels dismiss on an outside touch only when a background is set.
        // Transparent leaves the layout's look unchanged.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        popupWindow.showAtLocation(parent, gravity, x, y);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }
}
