// Stand-in for AndroidPicker's wheelpicker (com.github.gzuliyujiang.wheelpicker), which no registry
// serves: receives a single-wheel OptionPicker's choice on confirm.
package com.github.gzuliyujiang.wheelpicker.contract;

public interface OnOptionPickedListener {
    void onOptionPicked(int position, Object item);
}
