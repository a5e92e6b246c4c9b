// Stand-in for AndroidPicker's wheelpicker (com.github.gzuliyujiang.wheelpicker.LinkagePicker), which no
// registry serves: a bottom dialog with linked wheels from a LinkageProvider; 确定 reports the chosen
// items.
package com.github.gzuliyujiang.wheelpicker;

import android.app.Activity;

import com.github.gzuliyujiang.wheelpicker.contract.LinkageProvider;
import com.github.gzuliyujiang.wheelpicker.contract.OnLinkagePickedListener;
import com.github.gzuliyujiang.wheelpicker.widget.LinkageWheelLayout;

public class LinkagePicker extends BottomPicker {

    private final LinkageWheelLayout wheelLayout;
    private OnLinkagePickedListener listener;

    public LinkagePicker(Activity activity) {
        super(activity);
        wheelLayout = new LinkageWheelLayout(activity);
        setBody(wheelLayout);
    }

    public void setData(LinkageProvider provider) {
        wheelLayout.setData(provider);
    }

    public LinkageWheelLayout getWheelLayout() {
        return wheelLayout;
    }

    public void setOnLinkagePickedListener(OnLinkagePickedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onConfirm() {
        if (listener != null) {
            listener.onLinkagePicked(wheelLayout.getSelected(0), wheelLayout.getSelected(1), wheelLayout.getSelected(2));
        }
    }
}
