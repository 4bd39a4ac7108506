// Stand-in for Android's EGL (there is no GPU here, and Robolectric instruments none of
// javax.microedition.khronos): eglChooseConfig reports one config, the rest answer plainly.
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

/**
 * Answers each call with true, EGL_SUCCESS or a fresh empty handle whatever the arguments, where
 * real EGL can fail.
 */
public class EGLImpl implements EGL10 {
    @Override
    public boolean eglChooseConfig(EGLDisplay a0, int[] a1, EGLConfig[] a2, int a3, int[] a4) {
        // Ignores the attributes and size: a non-empty array gets one blank config first, and the
        // count, if given, reads one, where real EGL lists only matching configs.
        if (a2 != null && a2.length > 0) {
            a2[0] = new EGLConfig() {
            };
        }
        if (a4 != null) {
            a4[0] = 1;
        }
        return true;
    }

    @Override
    public boolean eglCopyBuffers(EGLDisplay a0, EGLSurface a1, Object a2) {
        return true;
    }

    @Override
    public EGLContext eglCreateContext(EGLDisplay a0, EGLConfig a1, EGLContext a2, int[] a3) {
        return new EGLContextImpl(1);
    }

    @Override
    public EGLSurface eglCreatePbufferSurface(EGLDisplay a0, EGLConfig a1, int[] a2) {
        return new EGLSurface() {
        };
    }

    @Override
    public EGLSurface eglCreatePixmapSurface(EGLDisplay a0, EGLConfig a1, Object a2, int[] a3) {
        return new EGLSurface() {
        };
    }

    @Override
    public EGLSurface eglCreateWindowSurface(EGLDisplay a0, EGLConfig a1, Object a2, int[] a3) {
        return new EGLSurface() {
        };
    }

    @Override
    public boolean eglDestroyContext(EGLDisplay a0, EGLContext a1) {
        return true;
    }

    @Override
    public boolean eglDestroySurface(EGLDisplay a0, EGLSurface a1) {
        return true;
    }

    @Override
    public boolean eglGetConfigAttrib(EGLDisplay a0, EGLConfig a1, int a2, int[] a3) {
        return true;
    }

    @Override
    public boolean eglGetConfigs(EGLDisplay a0, EGLConfig[] a1, int a2, int[] a3) {
        return true;
    }

    @Override
    public EGLContext eglGetCurrentContext() {
        return new EGLContextImpl(1);
    }

    @Override
    public EGLDisplay eglGetCurrentDisplay() {
        return new EGLDisplay() {
        };
    }

    @Override
    public EGLSurface eglGetCurrentSurface(int a0) {
        return new EGLSurface() {
        };
    }

    @Override
    public EGLDisplay eglGetDisplay(Object a0) {
        return new EGLDisplay() {
        };
    }

    @Override
    public int eglGetError() {
        return EGL_SUCCESS;
    }

    @Override
    public boolean eglInitialize(EGLDisplay a0, int[] a1) {
        return true;
    }

    @Override
    public boolean eglMakeCurrent(EGLDisplay a0, EGLSurface a1, EGLSurface a2, EGLContext a3) {
        return true;
    }

    @Override
    public boolean eglQueryContext(EGLDisplay a0, EGLContext a1, int a2, int[] a3) {
        return true;
    }

    @Override
    public String eglQueryString(EGLDisplay a0, int a1) {
        return "";
    }

    @Override
    public boolean eglQuerySurface(EGLDisplay a0, EGLSurface a1, int a2, int[] a3) {
        return true;
    }

    @Override
    public boolean eglReleaseThread() {
        return true;
    }

    @Override
    public boolean eglSwapBuffers(EGLDisplay a0, EGLSurface a1) {
        return true;
    }

    @Override
    public boolean eglTerminate(EGLDisplay a0) {
        return true;
    }

    @Override
    public boolean eglWaitGL() {
        return true;
    }

    @Override
    public boolean eglWaitNative(int a0, Object a1) {
        return true;
    }
}
