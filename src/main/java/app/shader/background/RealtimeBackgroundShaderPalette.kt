/*
 * Groups four colors, matching the four color providers of createEntityBackgroundShaderStyle.
 */
package app.shader.background

import androidx.compose.ui.graphics.Color

data class RealtimeBackgroundShaderPalette(
    val background: Color,
    val accent: Color,
    val blobRim: Color,
    val blobCore: Color
)
