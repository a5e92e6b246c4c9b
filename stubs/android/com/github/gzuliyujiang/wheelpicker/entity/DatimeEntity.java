// Stand-in for AndroidPicker's wheelpicker (com.github.gzuliyujiang.wheelpicker.entity.DatimeEntity),
// which no registry serves: a date and time (month 1..12) used as a DatimePicker's range bound.
package com.github.gzuliyujiang.wheelpicker.entity;

import java.util.Calendar;

public class DatimeEntity {
    public final int year, month, day, hour, minute, second;

    private DatimeEntity(Calendar c) {
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH) + 1;
        day = c.get(Calendar.DAY_OF_MONTH);
        hour = c.get(Calendar.HOUR_OF_DAY);
        minute = c.get(Calendar.MINUTE);
        second = c.get(Calendar.SECOND);
    }

    public static DatimeEntity now() {
        return yearOnFuture(0);
    }

    /** The moment years years from now. */
    public static DatimeEntity yearOnFuture(int years) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.YEAR, years);
        return new DatimeEntity(c);
    }
}
