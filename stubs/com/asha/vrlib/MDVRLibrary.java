// Stand-in for MD360Player's MDVRLibrary (com.asha.vrlib), which the registry does not serve. It hands
// the player a Surface backed by a GL texture and draws that texture flat, fitted to the view, in
// every projection, display and interaction mode (no 360 sphere, no stereo, no motion sensors): only
// the projection mode is kept, for the SDK reads it back. Only the members the video SDK calls.
package com.asha.vrlib;

import android.app.Activity;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class MDVRLibrary {
    public interface IOnSurfaceReadyCallback {
        void onSurfaceReady(Surface surface);
    }

    private final GLSurfaceView glSurfaceView;
    private final IOnSurfaceReadyCallback surfaceReadyCallback;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final FlatRenderer renderer = new FlatRenderer();
    private int projectionMode;
    private Surface surface;

    private MDVRLibrary(Builder builder, GLSurfaceView glSurfaceView) {
        this.glSurfaceView = glSurfaceView;
        surfaceReadyCallback = builder.surfaceReadyCallback;
        projectionMode = builder.projectionMode;
        glSurfaceView.setEGLContextClientVersion(2);
        glSurfaceView.setPreserveEGLContextOnPause(true);
        glSurfaceView.setRenderer(renderer);
        glSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
    }

    public static Builder with(Activity activity) {
        return new Builder();
    }

    public int getProjectionMode() {
        return projectionMode;
    }

    public void switchProjectionMode(Activity activity, int mode) {
        projectionMode = mode;
        glSurfaceView.requestRender();
    }

    public void switchDisplayMode(Activity activity, int mode) {
        glSurfaceView.requestRender();
    }

    public void switchInteractiveMode(Activity activity, int mode) {
    }

    public void onTextureResize(float width, float height) {
        renderer.textureWidth = width;
        renderer.textureHeight = height;
        glSurfaceView.requestRender();
    }

    /** Hands the current surface to the callback again, for a player that took over. */
    public void notifyPlayerChanged() {
        if (surface != null && surfaceReadyCallback != null) {
            surfaceReadyCallback.onSurfaceReady(surface);
        }
    }

    public void onOrientationChanged(Activity activity) {
        glSurfaceView.requestRender();
    }

    public void onResume(Context context) {
        glSurfaceView.onResume();
    }

    public void onPause(Context context) {
        glSurfaceView.onPause();
    }

    public void onDestroy() {
        glSurfaceView.queueEvent(renderer::release);
        if (surface != null) {
            surface.release();
            surface = null;
        }
    }

    public static class Builder {
        private int projectionMode;
        private IOnSurfaceReadyCallback surfaceReadyCallback;

        public Builder displayMode(int mode) {
            return this;
        }

        public Builder interactiveMode(int mode) {
            return this;
        }

        public Builder projectionMode(int mode) {
            projectionMode = mode;
            return this;
        }

        public Builder asVideo(IOnSurfaceReadyCallback callback) {
            surfaceReadyCallback = callback;
            return this;
        }

        public MDVRLibrary build(GLSurfaceView glSurfaceView) {
            return new MDVRLibrary(this, glSurfaceView);
        }
    }

    /** Draws the external (video) texture as one quad, letterboxed to the video's aspect ratio. */
    private class FlatRenderer implements GLSurfaceView.Renderer {
        private static final String VERTEX = "attribute vec4 aPos; attribute vec4 aTex; uniform mat4 uTex;"
                + " uniform vec2 uScale; varying vec2 vTex;"
                + " void main() { gl_Position = vec4(aPos.xy * uScale, 0.0, 1.0); vTex = (uTex * aTex).xy; }";
        private static final String FRAGMENT = "#extension GL_OES_EGL_image_external : require\n"
                + "precision mediump float; varying vec2 vTex; uniform samplerExternalOES sTex;"
                + " void main() { gl_FragColor = texture2D(sTex, vTex); }";
        private final FloatBuffer quad = ByteBuffer.allocateDirect(16 * 4).order(ByteOrder.nativeOrder())
                .asFloatBuffer().put(new float[]{-1, -1, 0, 0, 1, -1, 1, 0, -1, 1, 0, 1, 1, 1, 1, 1});
        private final float[] texMatrix = new float[16];
        private volatile float textureWidth;
        private volatile float textureHeight;
        private int program;
        private int texture;
        private int viewWidth = 1;
        private int viewHeight = 1;
        private SurfaceTexture surfaceTexture;

        @Override
        public void onSurfaceCreated(GL10 gl, EGLConfig config) {
            program = GLES20.glCreateProgram();
            GLES20.glAttachShader(program, shader(GLES20.GL_VERTEX_SHADER, VERTEX));
            GLES20.glAttachShader(program, shader(GLES20.GL_FRAGMENT_SHADER, FRAGMENT));
            GLES20.glLinkProgram(program);
            int[] ids = new int[1];
            GLES20.glGenTextures(1, ids, 0);
            texture = ids[0];
            GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, texture);
            GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            SurfaceTexture newTexture = new SurfaceTexture(texture);
            newTexture.setOnFrameAvailableListener(st -> glSurfaceView.requestRender());
            surfaceTexture = newTexture;
            mainHandler.post(() -> {
                if (surface != null) {
                    surface.release();
                }
                surface = new Surface(newTexture);
                if (surfaceReadyCallback != null) {
                    surfaceReadyCallback.onSurfaceReady(surface);
                }
            });
        }

        @Override
        public void onSurfaceChanged(GL10 gl, int width, int height) {
            GLES20.glViewport(0, 0, width, height);
            viewWidth = Math.max(width, 1);
            viewHeight = Math.max(height, 1);
        }

        @Override
        public void onDrawFrame(GL10 gl) {
            GLES20.glClearColor(0f, 0f, 0f, 1f);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            if (surfaceTexture == null) {
                return;
            }
            surfaceTexture.updateTexImage();
            surfaceTexture.getTransformMatrix(texMatrix);
            float scaleX = 1f;
            float scaleY = 1f;
            if (textureWidth > 0 && textureHeight > 0) {
                float ratio = (textureWidth / textureHeight) / ((float) viewWidth / viewHeight);
                if (ratio > 1f) {
                    scaleY = 1f / ratio;
                } else {
                    scaleX = ratio;
                }
            }
            GLES20.glUseProgram(program);
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, texture);
            GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "sTex"), 0);
            GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "uTex"), 1, false, texMatrix, 0);
            GLES20.glUniform2f(GLES20.glGetUniformLocation(program, "uScale"), scaleX, scaleY);
            int pos = GLES20.glGetAttribLocation(program, "aPos");
            int tex = GLES20.glGetAttribLocation(program, "aTex");
            quad.position(0);
            GLES20.glVertexAttribPointer(pos, 2, GLES20.GL_FLOAT, false, 16, quad);
            quad.position(2);
            GLES20.glVertexAttribPointer(tex, 2, GLES20.GL_FLOAT, false, 16, quad);
            GLES20.glEnableVertexAttribArray(pos);
            GLES20.glEnableVertexAttribArray(tex);
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        }

        void release() {
            if (surfaceTexture != null) {
                surfaceTexture.release();
                surfaceTexture = null;
            }
        }

        private int shader(int type, String source) {
            int id = GLES20.glCreateShader(type);
            GLES20.glShaderSource(id, source);
            GLES20.glCompileShader(id);
            return id;
        }
    }
}
