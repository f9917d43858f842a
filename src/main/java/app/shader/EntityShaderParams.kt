/*
 * Bundles the tuning values and animated inputs for the entity shader. The scalar fields have
 * defaults that can be overridden per instance. The State and Animatable fields have no defaults
 * and must be supplied, so readers always get their live values.
 */
package app.shader

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color

data class EntityShaderParams(
    val timeScale: Float = 0.3f,
    val ambient: Float = 0.3f,
    val sigma: Float = 1.5f,
    val gradStrength: Float = 0.8f,

    // Overlay and halo params
    val overlayAlphaBase: Float = 0.94f,
    val overlayAlphaMult: Float = 1.1f,
    val haloBase: Float = 2.0f,
    val haloMult: Float = 10.0f,

    val voiceEnergyOverride: Float = 0.0f,

    val animatedVoiceEnergy: State<Float>,
    val baseColor: State<Color>,
    val topColor: State<Color>,
    val midColor: State<Color>,
    val bottomColor: State<Color>,

    // Shimmer animatable
    val shimmerAmount: Animatable<Float, AnimationVector1D>,
)
