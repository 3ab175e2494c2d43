/*
 * Plain holder for an EGL display, surface, context and config, along with the surface size and a
 * separate frame size.
 */
package io.privobex.android.sdk.streaming.proguard;

import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;

public class EglState {
    public EGLDisplay display;
    public EGLSurface surface;
    public EGLContext context;
    public EGLConfig config;
    public int surfaceWidth;
    public int surfaceHeight;
    public int frameWidth;
    public int frameHeight;
}
