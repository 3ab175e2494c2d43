/*
 * Base renderer whose init runs GlUtils.onRendererInit and whose other methods do nothing, so
 * subclasses such as ImageFilterRenderer override them.
 */
package io.privobex.android.sdk.streaming.proguard;

import java.nio.FloatBuffer;

public class GlRendererBase {
    public void destroy() {
    }

    public void init(int screenWidth, int screenHeight) {
        GlUtils.onRendererInit();
    }

    public void setIndex(int index) {
    }

    public void draw(int textureIndex, int screenId, FloatBuffer vertexBuffer, FloatBuffer drawTextureBuffer) {
    }
}
