/*
 * Builds, styles and shows wheel pickers from the wheelpicker library on a given Activity, and
 * forwards the user's selection to a listener the caller supplies. There are four kinds: a single
 * option column, a date-and-time picker, a linked multi-column picker fed by a LinkageProvider,
 * and a date picker whose range the caller picks with an integer. Each call makes a fresh picker,
 * sets it up, wraps the caller's listener and shows it, so no state is shared between calls.
 * Unselected items are grey (0xff999999) and the selected item is black on a white background.
 */
package com.calderel.xindan.utils;

import android.app.Activity;
import android.graphics.Color;

import com.github.gzuliyujiang.wheelpicker.DatePicker;
import com.github.gzuliyujiang.wheelpicker.DatimePicker;
import com.github.gzuliyujiang.wheelpicker.LinkagePicker;
import com.github.gzuliyujiang.wheelpicker.OptionPicker;
import com.github.gzuliyujiang.wheelpicker.contract.LinkageProvider;
import com.github.gzuliyujiang.wheelpicker.contract.OnDatePickedListener;
import com.github.gzuliyujiang.wheelpicker.contract.OnDatimePickedListener;
import com.github.gzuliyujiang.wheelpicker.contract.OnLinkagePickedListener;
import com.github.gzuliyujiang.wheelpicker.contract.OnOptionPickedListener;
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity;
import com.github.gzuliyujiang.wheelpicker.entity.DatimeEntity;
import com.github.gzuliyujiang.wheelpicker.widget.DateWheelLayout;
import com.github.gzuliyujiang.wheelpicker.widget.DatimeWheelLayout;

import java.util.List;

public class PickerUtils {

    /**
     * 单列选择器，返回选中的位置和选项文字
     * @param activity
     * @param data
     * @param onOptionPickedListener
     */
    public static void showOneWheel(Activity activity,List<?> data, OnOptionPickedListener onOptionPickedListener){
        // A new picker is made on every call, so repeated calls open separate dialogs.
        OptionPicker picker=new OptionPicker(activity);
        picker.setData(data);
        picker.setBackgroundColor(true,Color.WHITE);
        // The title is cleared so the header shows no text.
        picker.getTitleView().setText("");//设置标题为空
        picker.getWheelView().setCyclicEnabled(false);//设置是否循环
        picker.getWheelView().setCurvedEnabled(true);//是否启用弧形效果（若不可用，则启用平面效果）
        // 80 degrees is inside the library's allowed range of 0 to 90.
        picker.getWheelView().setCurvedMaxAngle(80);//设置弧形滚轮的最大角度（有效范围[0, 90]）
        picker.setOnOptionPickedListener(new OnOptionPickedListener() {
            @Override
            public void onOptionPicked(int position, Object item) {
                // The item is converted with toString before it is passed on, so the caller's
                // listener receives the option text. A null item would throw here.
                onOptionPickedListener.onOptionPicked(position,item.toString());
            }
        });

        // The listener is set before show so that the first pick is already forwarded.
        picker.show();
    }

    /**
     * 时间选择器，.YEAR_MONTH_DAY.DATE_MODE_ON_YEAR
     * @param activity
     * @param dateMode
     * @param timeMode
     * @param onDatimePickedListener
     */
    public static void showDateTimeWheel(Activity activity , int dateMode,int timeMode, OnDatimePickedListener onDatimePickedListener){
        // The date and time columns share one DatimeWheelLayout, which is set up below.
        DatimePicker picker=new DatimePicker(activity);
        DatimeWheelLayout wheelLayout=picker.getWheelLayout();
        // Unlike showDateWheel's rangeType, timeMode is passed on as the time mode and picks no
        // range.
        wheelLayout.setDateMode(dateMode);
        // The three labels follow the year, month and day columns in that order.
        wheelLayout.setDateLabel("年", "月", "日");
        wheelLayout.setTimeMode(timeMode);
        wheelLayout.setTimeLabel("时","分","秒");
        // The range runs from the current moment to 50 years ahead, so past dates and times cannot
        // be picked.
        wheelLayout.setRange(DatimeEntity.now(),DatimeEntity.yearOnFuture(50));
        wheelLayout.setCurtainEnabled(false);//是否启用幕帘效果
        wheelLayout.setCurtainColor(Color.WHITE);//幕帘颜色
        wheelLayout.setIndicatorEnabled(false);//是否启用指示线
        // Converts 2dp to pixels by screen density. For example, density 3 gives 6px.
        wheelLayout.setIndicatorSize(activity.getWindow().getDecorView().getResources().getDisplayMetrics().density*2f);
        // 0xff is full opacity, so unselected items are solid grey.
        wheelLayout.setTextColor(0xff999999);
        wheelLayout.setSelectedTextColor(Color.BLACK);
        picker.setBackgroundColor(true,Color.WHITE);
        picker.setOnDatimePickedListener(new OnDatimePickedListener() {
            @Override
            public void onDatimePicked(int year, int month, int day, int hour, int minute, int second) {
                // All six values are passed on unchanged.
                onDatimePickedListener.onDatimePicked(year,month,day,hour,minute,second);
            }
        });

        picker.show();
    }
    /**
     * 双联动选择器
     * @param activity
     * @param linkageProvider
     * @param onLinkagePickedListener
     */
    public static void showTwoWheel(Activity activity, LinkageProvider linkageProvider,OnLinkagePickedListener onLinkagePickedListener ){
        // The LinkageProvider supplies the items in each column and how the later columns depend
        // on the earlier ones.
        LinkagePicker picker=new LinkagePicker(activity);
        picker.setData(linkageProvider);
        picker.setBackgroundColor(true,Color.WHITE);
        picker.getWheelLayout().setAtmosphericEnabled(true);//大气感滚轮效果（滚轮项有近大远小的缩放效果）
        // Seven items are visible per column, which keeps the selected row in the middle with
        // three above and three below.
        picker.getWheelLayout().setVisibleItemCount(7);//滚轮显示的项目的个数
        picker.getWheelLayout().setCyclicEnabled(false);//是否循环
        picker.getWheelLayout().setIndicatorEnabled(true);//是否启用指示线
        picker.getWheelLayout().setIndicatorColor(0xffDCDCDC);//指示线的颜色
        // 0.6dp in pixels: density 3 gives 1.8px, density 1 gives 0.6px.
        picker.getWheelLayout().setIndicatorSize(activity.getResources().getDisplayMetrics().density*0.6f);//指示线的尺寸
        picker.getWheelLayout().setTextColor(0xff999999);
        picker.getWheelLayout().setSelectedTextColor(Color.BLACK);
        picker.getWheelLayout().setCurtainEnabled(false);//幕帘（滚轮在可视区域上下边缘有半透明的阴影）
        picker.getWheelLayout().setCurvedEnabled(false);//弯曲滚轮
        picker.setOnLinkagePickedListener(new OnLinkagePickedListener() {
            @Override
            public void onLinkagePicked(Object first, Object second, Object third) {
                // All three column selections are passed on as the library delivers them.
                onLinkagePickedListener.onLinkagePicked(first,second, third);
            }
        });
        picker.show();
    }
    /**
     * 日期时间选中器，.YEAR_MONTH_DAY
     * @param activity
     * @param dateMode
     * @param rangeType
     * @param onDatePickedListener
     */
    public  static void showDateWheel(Activity activity ,int dateMode,int rangeType , OnDatePickedListener onDatePickedListener){
        // Like showDateTimeWheel, but with date columns only.
        DatePicker picker=new DatePicker(activity);
        DateWheelLayout wheelLayout=picker.getWheelLayout();

        // dateMode is passed through to the library unchanged.
        wheelLayout.setDateMode(dateMode);
        wheelLayout.setDateLabel("年","月","日");
        // rangeType selects the range: 0 is today to +50 years, 2 is 1900-01-01 to +50 years, and any
        // other value is 1900-01-01 to today. Today is the initial selection in every case.
        if(rangeType==0)
            wheelLayout.setRange(DateEntity.today(),DateEntity.yearOnFuture(50), DateEntity.today());//今天至50年后
        else if(rangeType==2)
            wheelLayout.setRange(DateEntity.target(1900,1,1),DateEntity.yearOnFuture(50), DateEntity.today());//1900至50年后
        else
            wheelLayout.setRange(DateEntity.target(1900,1,1),DateEntity.today(), DateEntity.today());//1900至今天
        wheelLayout.setCurtainEnabled(false);//是否启用幕帘效果
        wheelLayout.setCurtainColor(Color.WHITE);
        wheelLayout.setIndicatorEnabled(false);//是否启用指示线
        // Same 2dp-to-pixels conversion as in showDateTimeWheel. For example, density 2 gives 4px.
        wheelLayout.setIndicatorSize(activity.getWindow().getDecorView().getResources().getDisplayMetrics().density*2f);
        wheelLayout.setTextColor(0xff999999);
        wheelLayout.setSelectedTextColor(Color.BLACK);
        picker.setBackgroundColor(true,Color.WHITE);
        picker.setOnDatePickedListener(new OnDatePickedListener() {
            @Override
            public void onDatePicked(int year, int month, int day) {
                // Year, month and day are passed on unchanged.
                onDatePickedListener.onDatePicked(year,month,day);
            }
        });
        // show runs after the listener is attached, so the pick reaches the caller.
        picker.show();
    }
}
