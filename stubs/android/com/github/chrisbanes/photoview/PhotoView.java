// Stand-in for PhotoView (com.github.chrisbanes.photoview.PhotoView), which no registry serves: an
// ImageView that reports taps (touch down and up without moving, or performClick) to its listener.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ImageView;

public class PhotoView extends ImageView {

    private OnPhotoTapListener photoTapListener;
    private float downX, downY, tapX = 0.5f, tapY = 0.5f;

    public PhotoView(Context context) {
        super(context);
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        photoTapListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP
                && Math.hypot(ev.getX() - downX, ev.getY() - downY) < ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
            // These are fractions of the view's size, with no zoom. PhotoView measures against the
            // displayed drawable and also pans and zooms.
            tapX = fraction(ev.getX(), getWidth());
            tapY = fraction(ev.getY(), getHeight());
            performClick();
        }
        return true;
    }

    /** Reports the last tap point, or the centre when there was no touch. */
    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        if (photoTapListener != null) {
            photoTapListener.onPhotoTap(this, tapX, tapY);
        }
        tapX = tapY = 0.5f;
        return handled;
    }

    private static float fraction(float value, int size) {
        return size > 0 ? Math.max(0, Math.min(1, value / size)) : 0.5f;
    }
}
