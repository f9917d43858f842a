/*
 * Draws the order status illustration: a tinted background with an optional star layer and, once
 * data is ready, a looping Lottie animation on top. OrderStatusIllustrationContent and
 * OrderStatusIllustrationLoading both build on OrderStatusAnimationBackground. Content passes the
 * cancellation flag and the animation as the box content, while loading draws the bare background.
 * The animation plays its whole timeline once, tracked by a saved phase, and after that loops only
 * from the model's marker onward.
 */
package com.renvalio.orders.ui.orderdetails.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.order.model.OrderTrackingUiModel
import app.orders.preview.AnimationPreviewProvider
import app.resources.orders.ImageResources
import app.theme.JetBridgeTheme
import app.theme3.JetThemeValues
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieClipSpec
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition

/**
 * Loads the Lottie asset named by uiModel.animation and plays it forever, moving phase from
 * INITIAL to RUNNING to DONE as progress reports come in.
 */
@Composable
private fun OrderStatusAnimation(
    uiModel: OrderTrackingUiModel.OrderStatusIllustrationUiModel,
) {
    // A window rather than exactly 1f, so any frame near the end of the first pass, such as 0.97,
    // counts as finishing it.
    val playRange = 0.95f..1f

    // Saved across recreation, so after a configuration change the animation keeps looping from
    // the marker instead of replaying the full timeline.
    var phase by rememberSaveable { mutableStateOf(RequestState.INITIAL) }

    // After the first full pass, the loop restarts from the model's marker.
    val clipSpec = LottieClipSpec.Markers(
        min = if (phase != RequestState.DONE) null else uiModel.animationMarker,
        max = null,
        maxInclusive = true,
    )

    val composition = rememberLottieComposition(LottieCompositionSpec.Asset(uiModel.animation))
    val progress = animateLottieCompositionAsState(
        composition = composition.value,
        isPlaying = true,
        restartOnPlay = false,
        clipSpec = clipSpec,
        speed = 1f,
        iterations = LottieConstants.IterateForever,
    )

    // Reruns for each new progress value and advances phase by at most one step per run.
    LaunchedEffect(progress.value) {
        phase = when (phase) {
            // Waiting for progress above 0 means the end window is only checked once the first
            // pass is under way.
            RequestState.INITIAL -> if (progress.value > 0f) {
                RequestState.RUNNING
            } else {
                phase
            }

            // For example, 0.5 keeps RUNNING and 0.96 gives DONE.
            RequestState.RUNNING -> if (progress.value in playRange) {
                RequestState.DONE
            } else {
                phase
            }

            // DONE never changes, so every later loop keeps the marker-based clip.
            RequestState.DONE -> RequestState.DONE
        }
    }

    // Progress is passed as a lambda, so the value is read when the animation draws rather than at
    // this call.
    LottieAnimation(
        composition = composition.value,
        progress = { progress.value },
        modifier = Modifier
            .fillMaxSize()
            .testTag("order_illustration_animation_tag"),
    )
}

/**
 * Fills the width at the caller's height over the theme background and centers the content.
 */
@Composable
private fun OrderStatusAnimationBackground(
    height: Dp,
    modifier: Modifier = Modifier,
    isOrderCancelled: Boolean = false,
    content: @Composable BoxScope.() -> Unit = {},
) {
    Box(
        modifier = modifier
            .background(color = JetThemeValues.colors.background)
            .height(height = height)
            .fillMaxWidth(),
        contentAlignment = Alignment.Center,
    ) {
        // The star layer is left out for cancelled orders.
        if (!isOrderCancelled) {
            Image(
                modifier = Modifier
                    .fillMaxSize()
                    .testTag(tag = "order_illustration_background_stars_image_tag"),
                painter = painterResource(id = ImageResources.order_bg_illustration_status_background_stars),
                contentDescription = null,
                colorFilter = ColorFilter.tint(color = JetThemeValues.colors.illustrationBackground)
            )
        }
        // Drawn after the stars, so it sits above them, and content comes last, on top of both.
        Image(
            modifier = Modifier
                .fillMaxSize()
                .testTag("order_illustration_background_image_tag"),
            painter = painterResource(id = ImageResources.order_bg_illustration_status_background),
            contentDescription = null,
            colorFilter = ColorFilter.tint(color = JetThemeValues.colors.illustrationBackground)
        )
        content()
    }
}

/**
 * Height defaults to 0.dp, so the illustration takes no vertical space unless a height is passed.
 */
@Composable
fun OrderStatusIllustrationContent(
    uiModel: OrderTrackingUiModel.OrderStatusIllustrationUiModel,
    modifier: Modifier = Modifier,
    height: Dp = 0.dp,
) {
    OrderStatusAnimationBackground(
        height = height,
        modifier = modifier,
        isOrderCancelled = uiModel.isOrderCancelled,
    ) {
        OrderStatusAnimation(uiModel = uiModel)
    }
}

/**
 * Draws the same background with no animation. Stars show because isOrderCancelled keeps its false
 * default.
 */
@Composable
fun OrderStatusIllustrationLoading(
    modifier: Modifier = Modifier,
    height: Dp = 0.dp,
) {
    OrderStatusAnimationBackground(
        height = height,
        modifier = modifier,
    )
}

/**
 * Renders the content in light theme for each model from AnimationPreviewProvider.
 */
@Composable
private fun OrderStatusIllustrationPreview(
    @PreviewParameter(AnimationPreviewProvider::class) uiModel: OrderTrackingUiModel.OrderStatusIllustrationUiModel,
) {
    JetBridgeTheme(systemInDarkTheme = false) {
        OrderStatusIllustrationContent(uiModel = uiModel)
    }
}
