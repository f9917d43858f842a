/*
 * Defines the closed set of paint choices: a solid color, a brush with alpha and blend mode, or a
 * runtime shader paired with a callback that sets its uniforms from a draw scope, size and float.
 */
package com.privomex.eldator.engine

import android.graphics.RuntimeShader
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope

sealed class Style {
    data class ColorStyle(val color: Color) : Style()
    data class BrushStyle(val brush: Brush, val alphaOverride: Float = 1f, val blendMode: BlendMode = BlendMode.SrcOver) : Style()
    /**
     * A plain class rather than a data class, so two ShaderStyle values are equal only when they
     * are the same instance.
     */
    class ShaderStyle(
        val shader: RuntimeShader,
        val setUniforms: (DrawScope, RuntimeShader, Size, Float) -> Unit
    ) : Style()
}
