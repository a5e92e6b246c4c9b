// Stand-in for PhotoView's tap callback (com.github.chrisbanes.photoview.OnPhotoTapListener), which no
// registry serves. x and y are the tap point as fractions (0..1) of the view's width and height.
package com.github.chrisbanes.photoview;

import android.widget.ImageView;

public interface OnPhotoTapListener {
    void onPhotoTap(ImageView view, float x, float y);
}
