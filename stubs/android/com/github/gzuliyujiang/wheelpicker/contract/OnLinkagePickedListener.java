// Stand-in for AndroidPicker's wheelpicker (com.github.gzuliyujiang.wheelpicker), which no registry
// serves: receives a LinkagePicker's items (null where a wheel is empty or hidden) on confirm.
package com.github.gzuliyujiang.wheelpicker.contract;

public interface OnLinkagePickedListener {
    void onLinkagePicked(Object first, Object second, Object third);
}
