package io.privobex.android.sdk.streaming.proguard;

import android.opengl.GLES20;

/**
 * GL helpers for the renderers, which run on the GL thread.
 */
public class GlUtils {
    /**
     * Clears GL errors left over from before the renderer's setup, so that its own checks see
     * only its own errors.
     */
    public static void onRendererInit() {
        while (GLES20.glGetError() != GLES20.GL_NO_ERROR) {
            Logger.debug("cleared a GL error before renderer init");
        }
    }
}
