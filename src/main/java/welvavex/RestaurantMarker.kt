/*
 * Draws a restaurant marker for the map overlay layer: a 40 dp logo loaded from a URL, with a
 * small circular dot centered beneath it. The marker is an extension on MapComposeLayerScope and
 * positions itself through that scope's alignToLocation, using the model's location. The logo
 * composable loads its image through Coil. When the model asks for it, the logo also plays a
 * looping ring effect that swells and tilts, driven by one infinite transition. A preview renders
 * the marker from provider data inside the app theme.
 */
package welvavex

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.keyframes
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp

import androidx.core.content.ContextCompat

import app.order.model.OrderTrackingUiModel.WelvaVexUiModel.RestaurantMarkerUiModel

import app.orders.preview.EmptyPreviewProvider10

import app.resources3.DrawableResources

import app.theme.JetBridgeTheme

import app.theme3.ThemeValues

import app.ui.surface

import coil3.Image
import coil3.asImage
import coil3.compose.rememberAsyncImagePainter
import coil3.request.ImageRequest
import coil3.size.Size

@Composable
fun MapComposeLayerScope.RestaurantMaker(
    uiModel: RestaurantMarkerUiModel,
    modifier: Modifier = Modifier,
) {
    // The column is 96 dp wide and centers its children horizontally, so the logo and the dot
    // share one vertical axis.
    Column(
        modifier
            .alignToLocation(
                location = uiModel.location
            )
            .width(96.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        RingingAnimationImage(
            iconUrl = uiModel.iconUrl,
            shouldAnimateOnLaunch = uiModel.showRingingAnimation
        )

        // Leaves a 4 dp gap under the logo, then draws a 10 dp circle filled with the surface
        // colour and ringed by a 2 dp border.
        Box(
            modifier = Modifier
                .padding(
                    top = 4.dp
                )
                .border(
                    width = 2.dp,
                    color = ThemeValues.colors.border,
                    shape = CircleShape
                )
                .size(10.dp)
                .background(
                    color = ThemeValues.colors.surface,
                    shape = CircleShape
                )
        )
    }
}

/**
 * Renders the marker from provider data in the theme, using a scope with only preview mode set.
 */
@Composable
@Preview
private fun RestaurantMakerPreview(
    @PreviewParameter(EmptyPreviewProvider10::class)
    uiModel: RestaurantMarkerUiModel
) = JetBridgeTheme(true) {
    MapComposeLayerScope(isOnPreviewMode = true).RestaurantMaker(uiModel)
}

@Composable
private fun RingingAnimationImage(
    iconUrl: String,
    shouldAnimateOnLaunch: Boolean
) {
    val roundedRectangleShape = RoundedCornerShape(8.dp)
    // The drawable lookup can return null, and the null then passes through unchanged. The same
    // image is used as both placeholder and error fallback, so a failed load looks like a load
    // still in progress.
    val imagePlaceholder: Image? = ContextCompat.getDrawable(
        LocalContext.current,
        DrawableResources.iconography_jet_restaurant_logo_placeholder
    )?.asImage()

    // Size.ORIGINAL requests the image at its source size rather than at the 40 dp it is drawn at.
    val painter = rememberAsyncImagePainter(
        ImageRequest.Builder(LocalContext.current)
            .data(iconUrl)
            .placeholder(imagePlaceholder)
            .error(imagePlaceholder)
            .size(Size.ORIGINAL)
            .build()
    )

    // Both animations share this transition, so the scale and the tilt stay in step over the same
    // 3400 ms loop.
    val infiniteTransition = rememberInfiniteTransition(
        label = "ringing_animation_transition"
    )

    // The start and end values are both 1, so only the keyframes shape the motion: the scale
    // reaches 1.05 by 500 ms, holds until 1400 ms, returns to 1 at 1900 ms, then rests until the
    // loop restarts at 3400 ms.
    val scaleAnimation = infiniteTransition.animateFloat(
        initialValue = 1f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            animation = keyframes {
                durationMillis = 3400
                val oneTickScaleUp = 1.05f
                val noScale = 1f

                oneTickScaleUp at 500
                oneTickScaleUp at 1400
                noScale at 1900
            },
            repeatMode = RepeatMode.Restart
        ),
        label = "ringing_scaling"
    )

    // Rotation stays at 0 for the first 500 ms, tilts back and forth during the window in which
    // the scale is held, then rests for the remainder of the loop.
    val rotationAnimation = infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 0f,
        animationSpec = infiniteRepeatable(
            animation = keyframes {
                durationMillis = 3400

                0f at 500
                val keyFrameCount = 6
                // The keyframes fall 150 ms apart. Keyframe 0 gives +4.8 degrees at 650 ms,
                // keyframe 1 gives −4.8 degrees at 800 ms, and so on through keyframe 5.
                for (keyframe in 0..<keyFrameCount) {
                    val rotationValue = 4.8f
                    val isOddTransition = (keyframe % 2 == 0)
                    val rotationDegree =
                        if (isOddTransition) (rotationValue) else (-rotationValue)
                    // alternate the tilt every 150 ms after the first 500 ms
                    (rotationDegree) at 500 + 150 * (keyframe + 1)
                }
                0f at 1400
            },
            repeatMode = RepeatMode.Restart
        ),
        label = "ringing_shaking"
    )

    Image(
        painter = painter,
        contentDescription = null,
        modifier = Modifier
            .size(40.dp)
            .run {
                // The transform layer is added only when the model asks for the animation. Its
                // pivot at the bottom center makes the logo grow and tilt from its base.
                if (shouldAnimateOnLaunch) {
                    then(
                        graphicsLayer {
                            scaleX = scaleAnimation.value
                            scaleY = scaleAnimation.value
                            this.rotationZ = rotationAnimation.value
                            this.transformOrigin = TransformOrigin(
                                pivotFractionX = 0.5f,
                                pivotFractionY = 1f
                            )
                        }
                    )
                } else {
                    then(this)
                }
            }
            .surface(
                ThemeValues.elevations.raised,
                ThemeValues.colors.surface,
                roundedRectangleShape
            )
            .border(
                width = 1.dp,
                color = ThemeValues.colors.outline,
                shape = roundedRectangleShape
            )
    )
}
