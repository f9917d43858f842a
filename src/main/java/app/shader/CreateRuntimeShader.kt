package app.shader

import android.graphics.RuntimeShader

/**
 * A runtime shader compiled from its AGSL source [sdshader] (Android 13, API 33, and later); the
 * callers set its uniforms by the names the source declares.
 */
fun createRuntimeShader(sdshader: String): RuntimeShader = RuntimeShader(sdshader)
