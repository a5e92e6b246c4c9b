/*
 * Limits an EditText to decimal amounts. It sets a numeric keypad with a decimal point and one
 * InputFilter that checks the whole text each edit would produce. setFilters replaces any filters
 * set earlier, including a maxLength from XML.
 */
package com.calderel.xindan.widget;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Amount field: digits with at most two decimals. An edit that would break that form is refused.
 */
public class PriceEditText extends EditText {

    public PriceEditText(Context context) {
        this(context, null);
    }

    public PriceEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Rebuilds the text as it would be after the edit: the kept prefix, then the
                // inserted slice, then the kept suffix. For example, "12.3" with "4" typed at the
                // end gives "12.34".
                String s = dest.subSequence(0, dstart) + source.subSequence(start, end).toString() + dest.subSequence(dend, dest.length());
                // Returning null keeps the edit and returning "" drops the insertion. So "12.345"
                // or a second dot is refused, while "5." and ".5" pass.
                return s.matches("\\d*(\\.\\d{0,2})?") ? null : "";
            }
        }});
    }
}
