// Stand-in for PhotoView's OnViewTapListener (com.github.chrisbanes.photoview; PhotoView is not served
// by the registry): told of a single tap on the view, with its position in the view.
package com.github.chrisbanes.photoview;

import android.view.View;

public interface OnViewTapListener {
    void onViewTap(View view, float x, float y);
}
