/*
 * Renderer options; only the shadows option is on by default.
 */
package com.privomex.eldator.engine

data class RendererConfig(
    val debug: Boolean = false,
    val enableShadows: Boolean = true,
    val enableFpsOverlay: Boolean = false
)
