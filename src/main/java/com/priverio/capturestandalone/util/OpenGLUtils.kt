package com.priverio.capturestandalone.util

import javax.microedition.khronos.egl.EGL10
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.egl.EGLContext
import kotlin.math.max

/**
 * Queries the device's OpenGL limits, which bound the size of a bitmap an image view can draw.
 */
object OpenGLUtils {
    /** Every OpenGL ES 2.0 device supports textures at least this large. */
    private const val MIN_MAX_TEXTURE_SIZE = 2048

    /**
     * The largest pbuffer width any EGL configuration of the default display allows, and never
     * less than the size every device supports; that size when EGL cannot be queried.
     */
    fun determineMaxOpenGLTextureSize(): Int {
        return try {
            val egl = EGLContext.getEGL() as EGL10
            val display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY)
            egl.eglInitialize(display, IntArray(2))
            val configCount = IntArray(1)
            // With no array, this call only counts the configurations.
            egl.eglGetConfigs(display, null, 0, configCount)
            val configs = arrayOfNulls<EGLConfig>(configCount[0])
            // This call fills the array that the first count sized.
            egl.eglGetConfigs(display, configs, configCount[0], configCount)
            val value = IntArray(1)
            var maxSize = 0
            for (config in configs) {
                egl.eglGetConfigAttrib(display, config, EGL10.EGL_MAX_PBUFFER_WIDTH, value)
                maxSize = max(maxSize, value[0])
            }
            // Terminated before returning, so the display is not left initialized.
            egl.eglTerminate(display)
            max(maxSize, MIN_MAX_TEXTURE_SIZE)
        } catch (e: RuntimeException) {
            // Any EGL failure falls back to the size every device supports.
            MIN_MAX_TEXTURE_SIZE
        } catch (e: LinkageError) {
            MIN_MAX_TEXTURE_SIZE
        }
    }
}
