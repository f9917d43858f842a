/*
 * Stable holder pairing Lottie animation progress with a composition that may be null.
 */
package com.renvalio.menu.valvivan.composable

import androidx.compose.runtime.Stable
import com.airbnb.lottie.LottieComposition

@Stable
data class IndicatorAnimation(
    val animationProgress: Float,
    val lottieComposition: LottieComposition?
)
