/*
 * Draws a driver's marker on a map layer: a pin whose colours follow the driver's active flag,
 * layered over a pulsing Lottie animation when active or a translucent static dot when not. The
 * marker is placed either through a pixel offset that eases toward the location's new pixel
 * position, or by aligning it directly to the location.
 */
package welvavex

import androidx.compose.animation.core.animateIntOffsetAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import app.order.model.OrderTrackingUiModel.WelvaVexUiModel.DriverMarkerUiModel
import app.orders.preview.EmptyPreviewProvider6 as DriverMarkerPreviewProvider
import app.theme.JetBridgeTheme
import app.theme3.AppTheme
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import shapes.AppShapes

// How many times the active driver's pulsating Lottie animation repeats.
private val lottieIterationsLocal =
    compositionLocalOf {
        // Int.MAX_VALUE makes the pulse repeat effectively forever unless a provider supplies a
        // smaller count.
        @Suppress("MagicNumber")
        DriverMarkerLottieAnimationIterations(Int.MAX_VALUE)
    }

@Composable
fun MapComposeLayerScope.DriverMarker(
    uiModel: DriverMarkerUiModel,
    isAnimated: Boolean,
    modifier: Modifier = Modifier,
    onOffsetChanged: () -> Unit = {},
) {
    // A model without a location draws nothing and starts no position animation.
    val location = uiModel.location ?: return
    val pixels = location.toPx()
    // When the location changes, the offset eases from the previous target to the new pixels, and
    // the callback runs only once that movement settles.
    val animatedPixels =
        animateIntOffsetAsState(
            targetValue = pixels,
            label = "LOCATION_ANIMATION_LABEL",
            finishedListener = { onOffsetChanged() },
        )

    // Only the animated branch reads the eased offset; the other snaps straight to the location.
    val modifierToApply =
        if (isAnimated) {
            modifier.setPositionOnMap(animatedPixels.value)
        } else {
            modifier.alignToLocation(location)
        }

    val markerColorBackground: Color
    val markerColorBorder: Color

    // The background colour tints the icon and the border colour fills the pin.
    if (uiModel.isActive) {
        markerColorBackground = AppTheme.colors.activeIconColor
        markerColorBorder = AppTheme.colors.activeMarkerColor
    } else {
        markerColorBackground = AppTheme.colors.inactiveIconColor
        markerColorBorder = AppTheme.colors.inactiveMarkerColor
    }

    // The pulse sits at the box centre while the pin hangs from the top centre, so the pin
    // overlaps the pulse.
    Box(modifier = modifierToApply) {
        PulsatingCircle(isActive = uiModel.isActive, modifier = Modifier.align(Alignment.Center))
        MapMarker(
            iconRes = uiModel.icon,
            pinColor = markerColorBorder,
            modifier = Modifier.align(Alignment.TopCenter),
            iconColor = markerColorBackground,
        )
    }
}

@Composable
private fun DriverMarkerPreview(
    @PreviewParameter(DriverMarkerPreviewProvider::class) uiModel: DriverMarkerUiModel
) {
    JetBridgeTheme(true) {
        // The scope is built in preview mode so the marker can render outside a live map.
        val scope = MapComposeLayerScope(isOnPreviewMode = true)
        scope.DriverMarker(uiModel, isAnimated = false)
    }
}

@Composable
private fun PulsatingCircle(isActive: Boolean, modifier: Modifier = Modifier) {
    val composition by
        rememberLottieComposition(
            spec = LottieCompositionSpec.Asset("animation/order_status_in_progress.lottie")
        )

    // Both tints use 40% opacity, but only the inactive branch below draws this colour.
    val circleColor =
        if (isActive) {
            AppTheme.colors.activeMarkerColor.copy(alpha = 0.4F)
        } else {
            AppTheme.colors.inactiveMarkerColor.copy(alpha = 0.4F)
        }

    // An active driver gets a 22dp animation repeated by the composition local's count, and an
    // inactive one gets a 16dp filled circle.
    return if (isActive) {
        com.airbnb.lottie.compose.LottieAnimation(
            composition = composition,
            modifier = modifier.size(22.dp),
            iterations = lottieIterationsLocal.current.iterations,
        )
    } else {
        Box(modifier = modifier.size(16.dp).background(color = circleColor, shape = AppShapes.circle))
    }
}
