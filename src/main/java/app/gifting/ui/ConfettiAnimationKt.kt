/*
 * Plays a confetti Lottie animation from a bundled asset once and tells the caller when it has
 * ended. The progress state drives the animation frame, and it also decides when the animation is
 * taken out of composition.
 */
package app.gifting.ui

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.getValue
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp

import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieClipSpec
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition

@Composable
fun ConfettiAnimation(
  onConfettiAnimationFinishedListener: () -> Unit,
  modifier: Modifier = Modifier,
) {
  // The composition stays null until the asset has loaded, and the progress state starts from
  // that.
  val composition by rememberLottieComposition(
    LottieCompositionSpec.Asset("animation/briroTixConfetti.lottie"),
  )
  val progress by animateLottieCompositionAsState(
    composition = composition,
    clipSpec = LocalLottieProgress.current,
  )
  // When progress reaches 1 the animation is no longer composed, so it disappears. LaunchedEffect
  // keyed on Unit runs the listener only once while this branch stays composed.
  if (progress == 1f) {
    LaunchedEffect(Unit) { onConfettiAnimationFinishedListener() }
  } else {
    LottieAnimation(
      composition = composition,
      progress = { progress },
      modifier = modifier
        .size(200.dp)
        .testTag("ConfettiAnimationTestTag"),
    )
  }
}

/**
 * The local is private and never provided here, so the default clip spec is always used.
 */
private val LocalLottieProgress: ProvidableCompositionLocal<LottieClipSpec.Progress> =
  staticCompositionLocalOf { LottieClipSpec.Progress() }
