package io.privobex.android.sdk.streaming.proguard;

/**
 * Returns the byte size of a frame for the four listed format codes; any other code gives -1.
 */
public class YuvSizeUtils {
    // byte size of a 12 bits per pixel YUV frame, -1 for any other format
    public static int getYuvFrameSize(int width, int height, int format) {
        switch (format) {
            case 17:
            case 19:
            case 21:
            case 842094169:
                // 1.5 bytes per pixel, e.g. 640x480 gives 460800; the int product can overflow.
                return width * height * 3 / 2;
            default:
                return -1;
        }
    }
}
