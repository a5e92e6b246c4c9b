// Stand-in for AndroidPicker's wheelpicker (com.github.gzuliyujiang.wheelpicker), which no registry
// serves: receives a DatimePicker's date and time (month 1..12) on confirm.
package com.github.gzuliyujiang.wheelpicker.contract;

public interface OnDatimePickedListener {
    void onDatimePicked(int year, int month, int day, int hour, int minute, int second);
}
