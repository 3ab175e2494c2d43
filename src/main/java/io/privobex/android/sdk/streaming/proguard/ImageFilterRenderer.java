/*
 * Renderer that forwards init, draw and destroy to a BaseImageFilter, running the base-class step
 * first in each case.
 */
package io.privobex.android.sdk.streaming.proguard;

import io.privobex.android.sdk.streaming.BaseImageFilter;

import java.nio.FloatBuffer;

public class ImageFilterRenderer<T extends BaseImageFilter> extends GlRendererBase {
    public T filter;

    /**
     * The filter must not be null, because every lifecycle call dereferences it.
     */
    public ImageFilterRenderer(T filter) {
        super();
        this.filter = filter;
    }

    @Override
    public void destroy() {
        super.destroy();
        filter.onDestroy();
    }

    @Override
    public void init(int width, int height) {
        super.init(width, height);
        filter.onInit(width, height);
    }

    @Override
    public void draw(int textureIndex, int screenId, FloatBuffer vertexBuffer, FloatBuffer drawTextureBuffer) {
        super.draw(textureIndex, screenId, vertexBuffer, drawTextureBuffer);
        filter.onDraw(textureIndex, screenId);
    }
}
