// Stand-in for MPAndroidChart (com.github.mikephil.charting), which the registry doesn't serve:
// maps chart values to pixels (and back) for one y axis: the axis ranges fill the content
// rectangle, then the viewport's touch matrix (zoom, scroll) applies. x and y map separately, so a
// NaN in one coordinate leaves the other intact.
package com.github.mikephil.charting.utils;

import android.graphics.Matrix;
import android.graphics.Path;

public class Transformer {

    protected final ViewPortHandler mViewPortHandler;

    private float mXMin;
    private float mXRange = 1f;
    private float mYMin;
    private float mYRange = 1f;

    private final float[] mTouch = new float[9];
    private final Matrix mPathMatrix = new Matrix();

    public Transformer(ViewPortHandler viewPortHandler) {
        mViewPortHandler = viewPortHandler;
    }

    /** Sets the value ranges that fill the content rectangle. */
    public void prepareMatrixValuePx(float xChartMin, float deltaX, float deltaY, float yChartMin) {
        mXMin = xChartMin;
        mXRange = deltaX > 0f ? deltaX : 1f;
        mYMin = yChartMin;
        mYRange = deltaY > 0f ? deltaY : 1f;
    }

    // pixel x = scaleX * x + transX; pixel y = scaleY * y + transY (index 0..3 of the result)
    private float[] factors() {
        mViewPortHandler.getMatrixTouch().getValues(mTouch);
        float width = mViewPortHandler.contentWidth();
        float height = mViewPortHandler.contentHeight();
        float sx = width / mXRange;
        float sy = -height / mYRange;
        float tsx = mTouch[Matrix.MSCALE_X];
        float tsy = mTouch[Matrix.MSCALE_Y];
        return new float[] {
                tsx * sx,
                mViewPortHandler.contentLeft() + mTouch[Matrix.MTRANS_X] + tsx * (-mXMin * sx),
                tsy * sy,
                mViewPortHandler.contentTop() + mTouch[Matrix.MTRANS_Y] + tsy * (height - mYMin * sy)
        };
    }

    /** Converts x,y value pairs in place to pixels. */
    public void pointValuesToPixel(float[] pts) {
        float[] f = factors();
        for (int i = 0; i + 1 < pts.length; i += 2) {
            pts[i] = f[0] * pts[i] + f[1];
            pts[i + 1] = f[2] * pts[i + 1] + f[3];
        }
    }

    /** Converts a path drawn in values to pixels. */
    public void pathValueToPixel(Path path) {
        float[] f = factors();
        mPathMatrix.setValues(new float[] {f[0], 0f, f[1], 0f, f[2], f[3], 0f, 0f, 1f});
        path.transform(mPathMatrix);
    }

    public MPPointD getPixelForValues(float x, float y) {
        float[] f = factors();
        return new MPPointD(f[0] * x + f[1], f[2] * y + f[3]);
    }

    /** The values at a pixel position, e.g. a touch point. */
    public MPPointD getValuesByTouchPoint(float x, float y) {
        float[] f = factors();
        double valueX = f[0] == 0f ? mXMin : (x - f[1]) / f[0];
        double valueY = f[2] == 0f ? mYMin : (y - f[3]) / f[2];
        return new MPPointD(valueX, valueY);
    }
}
