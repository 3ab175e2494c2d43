/*
 * Callback for a produced Bitmap. BitmapNotifier packs a listener and a bitmap into a Runnable so
 * the call can be posted to another thread, and it skips the call when the listener is null.
 */
package io.privobex.android.sdk.streaming.proguard;

import android.graphics.Bitmap;

public interface BitmapListener {
    void onBitmap(Bitmap bmp);

    class BitmapNotifier implements Runnable {
        public BitmapListener listener;
        public Bitmap bmp;

        public BitmapNotifier(BitmapListener listener, Bitmap bmp) {
            this.listener = listener;
            this.bmp = bmp;
        }

        @Override
        public void run() {
            if (listener != null) {
                listener.onBitmap(bmp);
            }
        }
    }
}
