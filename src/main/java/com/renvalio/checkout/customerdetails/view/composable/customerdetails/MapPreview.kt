/*
 * Shows a small, non-interactive map card for a customer location, used to confirm or edit an
 * address. MapPreview owns the camera state and animates it to zoom 18 when isEditable is true and
 * back to zoom 13 when it is false. The other composables are drawn inside it: a centred pin
 * overlay while editing, a 600 m range circle otherwise, an edit button, and a warning row. Every
 * tap target in the card calls the same onMapClicked callback, so the caller decides what editing
 * means.
 */
package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.input.pointer.pointerInteropFilter
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import com.renvalio.app.R
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.material.placeholder
import com.google.accompanist.placeholder.material.shimmer
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.Circle
import com.google.maps.android.compose.ComposeMapColorScheme
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.MapProperties
import com.google.maps.android.compose.MapType
import com.google.maps.android.compose.MapUiSettings
import com.google.maps.android.compose.rememberCameraPositionState
import com.privomex.pie2.components.ButtonKind
import com.privomex.pie2.components.IconContent.AccessibleIcon
import com.privomex.pie2.components.IconButtonSize
import com.privomex.pie2.components.iconRes
import com.privomex.pie2.components.PieIconButton
import app.theme.JetBridgeTheme
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import com.renvalio.app.R as PieR
import app.theme3.JetThemeValues
import app.ui.intPxToDp
import app.ui.surface
import kotlin.math.roundToInt

/**
 * Turns off every map control and gesture, so the user cannot pan, zoom, tilt or rotate the map.
 * The camera moves only through the animations in MapPreview, and a tap can only reach onMapClick.
 */
private val defaultMapProperties = MapUiSettings(
    compassEnabled = false,
    indoorLevelPickerEnabled = false,
    mapToolbarEnabled = false,
    myLocationButtonEnabled = false,
    rotationGesturesEnabled = false,
    scrollGesturesEnabled = false,
    scrollGesturesEnabledDuringRotateOrZoom = false,
    tiltGesturesEnabled = false,
    zoomControlsEnabled = false,
    zoomGesturesEnabled = false
)

/**
 * Besides isEditable, showWarning decides two things: whether the edit button appears, and whether
 * the warning row appears. The warning row appears only when showWarning is true and isEditable is
 * false.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun MapPreview(
    location: LatLng,
    isEditable: Boolean,
    showWarning: Boolean,
    onMapClicked: () -> Unit,
    modifier: Modifier = Modifier,
    showEditButton: Boolean = true
) {
    val spacing = JetThemeValues.spacings
    val shape = RoundedCornerShape(spacing.standard)
    val coroutineScope = rememberCoroutineScope()
    // The initializer runs once per composition entry, so a later change of location moves the
    // camera only through the effect below, not through this initial position.
    val cameraPositionState = rememberCameraPositionState {
        position = CameraPosition.fromLatLngZoom(location, 13f)
    }
    // Keyed on location and isEditable, so a change in either re-runs this. A new key
    // cancels a pending 200 ms delay before it starts another animation.
    LaunchedEffect(location, isEditable) {
        delay(200)
        if (isEditable) {
            // The animation runs in the scope tied to this composable, not in the effect's own
            // coroutine. A restart of the effect cancels only the delay, not an animation that has
            // already begun.
            coroutineScope.launch {
                // Animates to zoom 18 over 1000 ms, close enough for the fixed pin overlay to mark
                // a precise point.
                cameraPositionState.animate(CameraUpdateFactory.newLatLngZoom(location, 18f), 1000)
            }
        } else {
            coroutineScope.launch {
                // Returns to the overview zoom of 13 used at start, over the same 1000 ms.
                cameraPositionState.animate(CameraUpdateFactory.newLatLngZoom(location, 13f), 1000)
            }
        }
    }

    // The start, top and end padding are set, and the bottom padding stays at zero. The shimmer
    // placeholder covers the whole card whenever LocalShowPlaceholder is true.
    Card(
        modifier = modifier
            .padding(spacing.halfDouble, spacing.half, spacing.half)
            .placeholder(
                visible = LocalShowPlaceholder.current,
                highlight = PlaceholderHighlight.shimmer()
            ),
        shape = shape,
        colors = CardDefaults.cardColors().copy(containerColor = JetThemeValues.colors.containerSubtle)
    ) {
        Column(
            Modifier
        ) {
            Card(shape = shape) {
                Box(
                    modifier = Modifier
                ) {
                    if (showEditButton) {
                        GoogleMap(
                            modifier = Modifier
                                .fillMaxSize()
                                .height(128.dp)
                                .pointerInteropFilter { false },
                            cameraPositionState = cameraPositionState,
                            properties = MapProperties(
                                isBuildingEnabled = true,
                                isIndoorEnabled = true,
                                isMyLocationEnabled = false,
                                mapType = MapType.NORMAL
                            ),
                            uiSettings = defaultMapProperties,
                            onMapClick = {
                                onMapClicked()
                            },
                            mapColorScheme = if (JetThemeValues.isDarkTheme) {
                                ComposeMapColorScheme.DARK
                            } else {
                                ComposeMapColorScheme.LIGHT
                            }
                        ) {
                            // The range circle is drawn only in the non-editable view. While
                            // editing, MapPin marks the point instead.
                            if (!isEditable) {
                                DeliveryRangeCircle(location)
                            }
                        }
                    } else {
                        // Empty row that keeps the map's height when the map is not shown
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(128.dp)
                        ) {
                        }
                    }
                    // The pin is drawn over the map area even when showEditButton is false and
                    // only the empty row is present.
                    if (isEditable) {
                        MapPin()
                    }
                    if (showWarning) {
                        // The isEditable flag is passed as EditButton's darkTheme parameter, which
                        // picks the button's theme and elevation.
                        EditButton(isEditable, onMapClicked, Modifier.align(Alignment.BottomEnd))
                    }
                }
            }
            if (showWarning && !isEditable) {
                NotAccurateLocationWarning(onMapClicked)
            }
        }
    }
}

/**
 * Draws a pin overlay that stays fixed while the camera moves beneath it. The overlay is not a map
 * marker.
 */
@Composable
private fun MapPin(
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .testTag("map_pin_tag")
    ) {
        // Holds the measured height of the pin column. It starts at 0.dp, so the first frame
        // places the pin as if it had no height until onGloballyPositioned reports the real size.
        var locationPinHeightDp by remember { mutableStateOf(0.dp) }
        val density = LocalDensity.current
        // This must match the 128.dp height given to the map in MapPreview, or the pin tip will
        // not land on the camera centre.
        val mapHeight = 128.dp

        // The offset is half the map height minus the measured pin height and a 2dp gap
        Column(
            modifier = Modifier
                .align(Alignment.Center)
                .offset {
                    // The pin's bottom edge sits 2dp above the map's vertical centre, where the
                    // camera target is. For example, with a measured height of 56dp the offset is
                    // 64 − 56 − 2 = 6dp, so the bottom lands at 62dp. Before measurement the
                    // offset is 62dp.
                    IntOffset(0, ((mapHeight / 2).toPx() - locationPinHeightDp.toPx() - 2.dp.toPx()).roundToInt())
                }
                .onGloballyPositioned {
                    // The offset does not change the measured size, so this update does not feed
                    // back into itself after the first measurement.
                    locationPinHeightDp = it.size.height.intPxToDp(density)
                }
        ) {
            Image(
                painter = painterResource(
                    id = if (JetThemeValues.isDarkTheme) {
                        R.drawable.ic_location_pin_map_validation_dark
                    } else {
                        R.drawable.ic_location_pin_map_validation
                    }
                ),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .size(width = 30.dp, height = 36.dp)
            )

            // Places the small pointer dot under the pin head, centred horizontally, with small
            // spacing around it.
            val pinIconModifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(JetThemeValues.spacings.small)
                .size(width = 8.dp, height = 8.dp)

            Image(
                painter = painterResource(
                    id = if (JetThemeValues.isDarkTheme) {
                        R.drawable.ic_location_pin_pointer_map_validation_dark
                    } else {
                        R.drawable.ic_location_pin_pointer_map_validation
                    }
                ),
                contentDescription = null,
                modifier = pinIconModifier
            )
        }
    }
}

/**
 * Shows a full-width warning row whose whole area, padding included, can be tapped. The padding is
 * applied after clickable, so it sits inside the touch target.
 */
@Composable
private fun NotAccurateLocationWarning(
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    val clickModifier = modifier
        .testTag("address_inaccurate_tag")
        .fillMaxWidth()
        .background(JetThemeValues.colors.containerSubtle)
        .clickable { onClick() }
    Row(
        modifier = clickModifier.padding(
            start = JetThemeValues.spacings.extraStandard,
            top = JetThemeValues.spacings.half,
            end = JetThemeValues.spacings.standard,
            bottom = JetThemeValues.spacings.half
        ),
        verticalAlignment = Alignment.Top
    ) {
        // The icon has no content description, so screen readers rely on the text beside it.
        Image(
            painter = painterResource(id = PieR.drawable.ic_pie_alert_info_alert_triangle),
            contentDescription = null,
            modifier = Modifier
                .size(20.dp)
                .align(Alignment.CenterVertically),
            colorFilter = ColorFilter.tint(JetThemeValues.colors.contentWarning),
        )
        Text(
            text = stringResource(id = R.string.map_preview_warning_message),
            modifier = Modifier
                .padding(JetThemeValues.spacings.half)
                .align(Alignment.CenterVertically),
            color = JetThemeValues.colors.contentWarning,
            textAlign = TextAlign.Start,
            style = JetThemeValues.typography.caption,
        )
    }
}

/**
 * Draws a translucent circle with a radius of 600 around the location. Map circle radii are in
 * metres. Both the fill and the stroke use 0.3 alpha over theme colours.
 */
@Composable
private fun DeliveryRangeCircle(location: LatLng) {
    Circle(
        center = location,
        fillColor = JetThemeValues.colors.rangeFill.copy(alpha = 0.3f),
        radius = 600.0,
        strokeColor = JetThemeValues.colors.rangeStroke.copy(alpha = 0.3f),
        strokeWidth = 6f
    )
}

@Composable
private fun EditButton(
    darkTheme: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // When darkTheme is true, the button uses the app's current theme. When it is false, the theme
    // is inverted: for example, an app in light theme shows a dark button in the non-editable
    // view.
    val isDarkMode = if (darkTheme) JetThemeValues.isDarkTheme else !JetThemeValues.isDarkTheme

    // The content inside this block reads JetThemeValues from the overridden theme. So the
    // isDarkTheme check in the elevation rule below sees isDarkMode, not the outer app theme.
    JetBridgeTheme(true, isDarkMode) {
        val spacing = JetThemeValues.spacings.small
        // The raised elevation is chosen only when darkTheme is true and the effective theme is
        // light. Every other case uses the standard elevation.
        val elevation = if (darkTheme && !JetThemeValues.isDarkTheme) {
            JetThemeValues.elevations.raised
        } else {
            JetThemeValues.elevations.standard
        }
        // The test tag and padding come before the surface modifier applied below, so the padding
        // stays outside the elevated rounded surface.
        val editButton = modifier.testTag("edit_button_tag").padding(spacing)

        PieIconButton(
            AccessibleIcon(
                painter = iconRes(PieR.drawable.ic_pie_functionality_edit).painter,
                contentDescription = stringResource(R.string.map_preview_edit_icon_cd)
            ),
            variant = ButtonKind.Secondary,
            modifier = editButton.surface(
                elevation = elevation,
                shape = JetThemeValues.shapes.rounded
            ),
            onClick = { onClick() },
            size = IconButtonSize.Small
        )
    }
}
