package motion

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import app.theme3.JetThemeValues

/**
 * A timed spec for content appearing: [durationMillis] long, eased by the theme's enter curve.
 */
@Composable
fun enterAnimationSpec(durationMillis: Int): FiniteAnimationSpec<Float> =
    tween(durationMillis = durationMillis, easing = JetThemeValues.motion.enterSpec)

/**
 * A timed spec for content leaving: [durationMillis] long, eased by the theme's exit curve.
 */
@Composable
fun exitAnimationSpec(durationMillis: Int): FiniteAnimationSpec<Float> =
    tween(durationMillis = durationMillis, easing = JetThemeValues.motion.exitSpec)
