// Stand-in for AndroidPicker's wheelpicker (com.github.gzuliyujiang.wheelpicker), which no
// registry serves: the data of a LinkagePicker's three linked wheels. Items show as toString().
package com.github.gzuliyujiang.wheelpicker.contract;

import java.util.List;

public interface LinkageProvider {

    /** Items of the first wheel. */
    List<?> provideFirstData();

    /** Items of the second wheel for the chosen first item. */
    List<?> linkageSecondData(int firstIndex);

    /** Whether the third wheel shows. */
    boolean thirdLevelVisible();

    /** Items of the third wheel for the chosen first and second items. */
    List<?> linkageThirdData(int firstIndex, int secondIndex);
}
