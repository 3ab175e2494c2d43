// Stand-in for PhotoView's OnViewDragListener (com.github.chrisbanes.photoview; PhotoView is not served
// by the registry): told of each step of a one-finger drag over the view, in pixels.
package com.github.chrisbanes.photoview;

public interface OnViewDragListener {
    void onDrag(float dx, float dy);
}
