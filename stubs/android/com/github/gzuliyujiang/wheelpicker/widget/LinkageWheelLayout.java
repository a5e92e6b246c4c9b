// Stand-in for AndroidPicker's wheelpicker (com.github.gzuliyujiang.wheelpicker), which no registry
// serves: the three linked wheels of a LinkagePicker, filled from a LinkageProvider.
package com.github.gzuliyujiang.wheelpicker.widget;

import android.content.Context;

import com.github.gzuliyujiang.wheelpicker.contract.LinkageProvider;

import java.util.Collections;
import java.util.List;

public class LinkageWheelLayout extends BaseWheelLayout {

    private LinkageProvider provider;
    private final List<?>[] data = new List<?>[]{Collections.emptyList(), Collections.emptyList(), Collections.emptyList()};

    public LinkageWheelLayout(Context context) {
        super(context, 3);
    }

    public void setData(LinkageProvider provider) {
        this.provider = provider;
        wheels.get(2).setVisibility(provider.thirdLevelVisible() ? VISIBLE : GONE);
        update(0);
    }

    /** The chosen item of wheel index (0..2), or null when that wheel is empty or hidden. */
    public Object getSelected(int index) {
        return data[index].isEmpty() ? null : data[index].get(wheels.get(index).getValue());
    }

    @Override
    protected void refill(int from) {
        for (int k = Math.max(0, from); k < 3 && provider != null; k++) {
            List<?> list = null;
            if (k == 0) {
                list = provider.provideFirstData();
            } else if (!data[k - 1].isEmpty()) {
                list = k == 1 ? provider.linkageSecondData(wheels.get(0).getValue())
                        : provider.thirdLevelVisible() ? provider.linkageThirdData(wheels.get(0).getValue(), wheels.get(1).getValue()) : null;
            }
            data[k] = list == null ? Collections.emptyList() : list;
            wheels.get(k).setItems(data[k], 0);
        }
    }
}
