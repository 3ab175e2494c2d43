/*
 * Holds a width and height fixed at construction, with no range check, so zero or negative sizes
 * are kept as given.
 */
package io.privobex.android.sdk.streaming.proguard;

/**
 * A frame size, width by height.
 */
public class FrameFilter {
    private final int width;
    private final int height;

    public FrameFilter(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
