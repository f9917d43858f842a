package com.privomex.eldator.engine.importer

import androidx.compose.ui.graphics.Color
import kotlinx.serialization.Serializable

/**
 * A colour as the editor file writes it: components in 0..1, alpha opaque when absent (the same
 * keys and rules as the importer's parseColor).
 */
@Serializable
data class ColorDto(
    val red: Double,
    val green: Double,
    val blue: Double,
    val alpha: Double = 1.0,
) {
    /** Components are clamped to 0..1, so a red of 1.2 becomes 1. */
    fun toColor(): Color = Color(
        red = red.toFloat().coerceIn(0f, 1f),
        green = green.toFloat().coerceIn(0f, 1f),
        blue = blue.toFloat().coerceIn(0f, 1f),
        alpha = alpha.toFloat().coerceIn(0f, 1f),
    )
}
