// Stand-in for XBanner's page transformers (com.stx.xhb.androidx.transformers.Transformer), which no
// registry serves: each constant is the ViewPager.PageTransformer it names.
package com.stx.xhb.androidx.transformers;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Unlike XBanner, only Alpha exists here.
 */
public enum Transformer implements ViewPager.PageTransformer {
    /** The page fades out as it moves away from the centre. */
    Alpha {
        @Override
        public void transformPage(View page, float position) {
            page.setAlpha(1 - Math.min(1, Math.abs(position)));
        }
    }
}
