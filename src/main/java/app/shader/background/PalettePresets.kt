/*
 * Defines two fixed palettes, light and dark, built from packed ARGB literals; the shader
 * functions in this package upload only the RGB channels of the colors they receive.
 */
package app.shader.background

import androidx.compose.ui.graphics.Color

val lightPalette =
    RealtimeBackgroundShaderPalette(
        background = Color(0xFFE0ECED),
        accent = Color(0xFFF3E7F3),
        blobRim = Color(0xFFEAEAF1),
        blobCore = Color(0xFFF2D1F2)
    )

val darkPalette =
    RealtimeBackgroundShaderPalette(
        background = Color(0xFF4C5657),
        accent = Color(0xFF5B3D5B),
        blobRim = Color(0xFF54494F),
        blobCore = Color(0xFF6B4A6E)
    )
