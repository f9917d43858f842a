/*
 * Draws a map overlay with an address label and a location pin, and reports how far the map camera
 * has moved from a geolocated point. On each composition, computePinState turns the camera's
 * target, motion and move reason into a PinState. That state goes up through updatePinState and
 * also drives the label text, the warning icon, the label's fade and the pin's lift animation. The
 * label's and pin's measured heights are stored after layout and fed back into their vertical
 * offsets, so positions use 0 dp on the first frame and settle on a later one.
 */
package com.renvalio.location.mapvalidation.composable

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.animateIntOffsetAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.CameraMoveStartedReason
import com.google.maps.android.compose.CameraPositionState
import com.google.maps.android.compose.rememberCameraPositionState
import com.renvalio.consumer.api.repository.model.ConsumerAddress
import drawables.PieIconIds
import app.location.usecase.distanceMeters
import app.haptics.HapticPattern
import app.haptics.playPattern
import app.theme.JetBridgeTheme
import kotlin.math.roundToInt
import mapstate.MapValidationState
import mapstate.PinState
import res.R.drawable as LocationPinIcons
import res.R.string as MapValidationStrings
import app.linkify.textWithSpan
import shapes.AppShapes.rounded
import app.theme3.JetThemeValues
import app.ui.intPxToDp

/**
 * Represents the map validation pin that sits on the map and shows the user the selected point,
 * together with a label showing the address.
 */
@Composable
fun MapValidationPin(
    isDarkTheme: Boolean,
    initialPinData: MapValidationState.PinData,
    cameraPositionState: CameraPositionState,
    updatePinState: (PinState) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The camera's position and motion are read during composition, so this is recomputed each
    // time the composable recomposes with new camera values.
    val dynamicState = computePinState(
        cameraPositionState = cameraPositionState,
        geoLocatedLatLng = LatLng(initialPinData.latitude, initialPinData.longitude)
    )
    // This runs on every recomposition, not only when the state changes, so the callback can
    // receive the same PinState many times in a row.
    updatePinState(dynamicState)

    // This only gives the pin head's offset; the pointer image below it does not move.
    val translationAnimation = animationOffset(isMoving = dynamicState.isMoving)

    val alphaAnimationValue = alphaAnimation(dynamicState.isMoving)

    // Both heights start at 0 dp and are overwritten by onGloballyPositioned, which then shifts
    // the offsets that depend on them.
    var pinHeight by remember { mutableStateOf(0.dp) }
    var labelHeight by remember { mutableStateOf(0.dp) }
    val spacing = JetThemeValues.spacings.medium
    val density = LocalDensity.current
    val address = initialPinData.address

    JetBridgeTheme(true, isDarkTheme) {
        Box(
            modifier = modifier
                .fillMaxWidth(),
            contentAlignment = Alignment.TopStart
        ) {
            // The two full-size boxes are stacked in the outer Box, so the pin is drawn over the
            // label where they overlap.
            BoxWithConstraints(modifier = Modifier.fillMaxSize()) {
                Row(
                    modifier = Modifier
                        .align(Alignment.Center)
                        .offset {
                            // The label is pushed down from the center by half the width, less its
                            // own height and 72 dp; for example, width 360 dp and label 40 dp give
                            // 180 - 40 - 72 = 68 dp.
                            IntOffset(
                                0,
                                with(density) {
                                    (maxWidth / 2).toPx() - labelHeight.toPx() - 72.dp.toPx()
                                }.roundToInt()
                            )
                        }
                        .onGloballyPositioned { coordinates ->
                            labelHeight = coordinates.size.height.intPxToDp(density)
                        }
                        .clip(rounded(JetThemeValues.spacings.small))
                        .graphicsLayer {
                            // The label fades to 0 while the camera moves and back to 1 when it
                            // stops, following alphaAnimation.
                            alpha = alphaAnimationValue
                        }
                        .background(JetThemeValues.colors.surface)
                        .let { if (dynamicState.isFar) it.width(280.dp) else it },
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // The warning icon appears only in the far state, at the row's top-start with
                    // medium spacing.
                    if (dynamicState.isFar) {
                        Image(
                            painter = painterResource(id = PieIconIds.ic_pie_alert_info_alert_triangle),
                            contentDescription = null,
                            modifier = Modifier
                                .padding(start = spacing, top = spacing)
                                .size(20.dp),
                            colorFilter = ColorFilter.tint(JetThemeValues.colors.iconTint)
                        )
                    }

                    // The far and close states choose different string resources, and both are
                    // filled with the same address.
                    val addressTextId = if (dynamicState.isFar)
                        MapValidationStrings.map_validation_pin_far_text
                    else MapValidationStrings.map_validation_pin_close_text

                    // Falls back to the first address line when the short address is missing or blank
                    val pinAddress = address?.addressDisplayLinesPart1?.let { if (it.isBlank()) address?.line1 else it }
                        ?: address?.line1
                        ?: ""

                    // textWithSpan gets the template id and the address along with caption
                    // typography and the primary text color; the whole Text uses body style.
                    Text(
                        text = textWithSpan(
                            addressTextId,
                            pinAddress,
                            JetThemeValues.typography.caption,
                            JetThemeValues.colors.textPrimary,
                        ),
                        modifier = Modifier
                            .padding(spacing)
                            .align(Alignment.CenterVertically),
                        color = JetThemeValues.colors.textPrimary,
                        textAlign = TextAlign.Start,
                        style = JetThemeValues.typography.body,
                    )
                }
            }
            // The pin column is offset the same way as the label, using its own measured height.
            BoxWithConstraints(modifier = Modifier.fillMaxSize()) {
                Column(
                    modifier = Modifier
                        .align(Alignment.Center)
                        .offset {
                            // The pin's offset is half the width minus the pin height plus 4 dp;
                            // for example, width 360 dp and height 64 dp give 180 - 64 + 4 = 120
                            // dp.
                            IntOffset(
                                0,
                                with(density) {
                                    (maxWidth / 2).toPx() - pinHeight.toPx() + 4.dp.toPx()
                                }.roundToInt()
                            )
                        }
                        .onGloballyPositioned { coordinates ->
                            pinHeight = coordinates.size.height.intPxToDp(density)
                        },
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Only the pin head gets the translation offset, so it lifts by medium spacing
                    // while the camera moves and drops back when it stops.
                    Image(
                        painter = if (JetThemeValues.isDarkTheme) {
                            painterResource(id = LocationPinIcons.ic_location_pin_map_validation_dark)
                        } else {
                            painterResource(id = LocationPinIcons.ic_location_pin_map_validation)
                        },
                        contentDescription = null,
                        modifier = Modifier
                            .offset { translationAnimation }
                            .align(Alignment.CenterHorizontally)
                            .size(40.dp, 48.dp),
                    )
                    // The pointer stays fixed under the head, marking the point the head lifts
                    // away from.
                    Image(
                        painter = if (JetThemeValues.isDarkTheme) {
                            painterResource(id = LocationPinIcons.ic_location_pin_pointer_map_validation_dark)
                        } else {
                            painterResource(id = LocationPinIcons.ic_location_pin_pointer_map_validation)
                        },
                        contentDescription = null,
                        modifier = Modifier
                            .align(Alignment.CenterHorizontally)
                            .padding(JetThemeValues.spacings.small)
                            .size(8.dp, 8.dp),
                    )
                }
            }
        }
    }
}

/**
 * The pin counts as far when the camera target is more than 600 m away from the geolocated point,
 * checked while the camera moves or after a gesture or developer animation moved it.
 */
private fun computePinState(
    cameraPositionState: CameraPositionState,
    geoLocatedLatLng: LatLng,
): PinState {
    // The distance is measured from the geolocated point to the camera's current target, which is
    // the map point under the view's center.
    val currentCameraLatLng = cameraPositionState.position.target
    val distanceMeters = distanceMeters(
        initialLocation = geoLocatedLatLng,
        finalLocation = currentCameraLatLng
    )
    // The branch order matters: motion is checked first. After the camera stops, only a gesture or
    // developer-animation start keeps the distance check. Any other reason, such as no movement
    // yet, forces isFar to false. For example, a target 700 m away gives isFar true after a
    // gesture but false when the reason is NO_MOVEMENT_YET. Exactly 600 m counts as close.
    return when {
        cameraPositionState.isMoving ->
            PinState(
                isMoving = true,
                isFar = distanceMeters > 600.0,
                distanceMeters = distanceMeters
            )
        cameraPositionState.cameraMoveStartedReason == CameraMoveStartedReason.GESTURE ||
                cameraPositionState.cameraMoveStartedReason == CameraMoveStartedReason.DEVELOPER_ANIMATION ->
            PinState(
                isMoving = false,
                isFar = distanceMeters > 600.0,
                distanceMeters = distanceMeters
            )
        else -> PinState(
            isMoving = false,
            isFar = false,
            distanceMeters = distanceMeters
        )
    }
}

/**
 * The label's alpha animates to 0 while the camera moves and to 1 when it stops, using the default
 * animation spec; a change of target mid-run continues from the current value.
 */
@Composable
private fun alphaAnimation(isMoving: Boolean): Float {
    val alphaAnimationValue = animateFloatAsState(
        targetValue = if (isMoving) {
            0f
        } else {
            1f
        }, label = ""
    )
    return alphaAnimationValue.value
}

@Composable
private fun animationOffset(isMoving: Boolean): IntOffset {
    // The view is captured during composition so the finished listener can play haptics on it
    // later.
    val view = LocalView.current
    // The lift distance is the theme's medium spacing converted to whole pixels.
    val verticalOffset = with(LocalDensity.current) { JetThemeValues.spacings.medium.toPx().roundToInt() }
    // The listener fires each time an animation reaches its target, so both the lift and the
    // return to zero can trigger haptics.
    val translationAnimation = animateIntOffsetAsState(
        targetValue = if (isMoving) {
            IntOffset(
                0,
                -verticalOffset
            )
        } else {
            IntOffset.Zero
        },
        label = "",
        // Soft haptic feedback once the pin animation has finished
        finishedListener = {
            view.playPattern(HapticPattern.Soft)
        }
    )
    // The animated value is read in composition, so each animation frame recomposes the caller
    // with the new offset.
    return translationAnimation.value
}

@Composable
@Preview
private fun mapValidationPinPreviewClose() {
    JetBridgeTheme(true) {
        Box {
            // With a freshly remembered camera state that has not moved, computePinState takes its
            // last branch, so this preview always shows the close text without the icon.
            MapValidationPin(
                isDarkTheme = true,
                initialPinData = MapValidationState.PinData(
                    latitude = 0.0,
                    longitude = 0.0,
                    zoom = 18f,
                    address = ConsumerAddress(null, "", line1 = "Prager street - 00.00km", null, null, null, null, null, isDefault = null)
                ),
                cameraPositionState = rememberCameraPositionState(),
                updatePinState = {},
                modifier = Modifier
            )
        }
    }
}
