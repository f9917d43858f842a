/*
 * Shows a Google map on which the user checks a delivery pin, then closes the hosting activity
 * with the address as its result. MapValidationScreen gets the view model, builds the camera state
 * from the initial pin data and passes view-model state and callbacks into MapValidationContent.
 * MapValidationContent draws the map, the range circle, the header, the pin and the bottom
 * controls. Each recomposition pushes the camera target and zoom back through
 * updatePinnedCoordinates. The reset-pin action and MoveToLocation events both move the camera
 * through movePinWithAnimation in remembered coroutine scopes, and every exit path sets an
 * activity result carrying the address.
 */
package com.renvalio.location.mapvalidation.composable

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInteropFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.theme.JetBridgeTheme
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.CameraMoveStartedReason
import com.google.maps.android.compose.CameraPositionState
import com.google.maps.android.compose.Circle
import com.google.maps.android.compose.ComposeMapColorScheme
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.MapProperties
import com.google.maps.android.compose.MapType
import com.google.maps.android.compose.MapUiSettings
import com.google.maps.android.compose.rememberCameraPositionState
import com.privomex.pie2.components.ButtonVariant2
import com.privomex.pie2.components.ComponentSize2
import com.privomex.pie2.components.IconContent
import com.privomex.pie2.components.LoadableToggleState
import com.privomex.pie2.components.PieButton
import com.privomex.pie2.components.WidthMode
import com.privomex.pie2.components.iconRes
import com.renvalio.consumer.api.repository.model.ConsumerAddress
import com.renvalio.location.mapvalidation.MapValidationViewModel
import com.renvalio.location.mapvalidation.model.ClientDto
import mapstate.MapValidationEvent
import mapstate.MapValidationState
import mapstate.MapValidationState.PinData
import mapstate.PinState
import drawables.PieIconIds
import solvitia.ObserveAsEvents
import app.location.usecase.distanceMeters
import icons.R as IconsR
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import location.permissions.composable.LocationPermissionHandler
import res.R
import app.theme3.JetThemeValues

/**
 * Draws a logo at the bottom start and, at the bottom end, a column with the reset-pin button
 * above the locate-me button. The reset button fades by alpha alone, so it keeps its layout space
 * at every alpha.
 */
@Composable
private fun LocationPinButtons(
    uiState: MapValidationState,
    cameraPositionState: CameraPositionState,
    updatePinnedCoordinates: (LatLng, Float) -> Unit,
    trackingClickListeners: ClientDto,
    onLocateMeButtonClicked: () -> Unit,
    onPinMovedToUserLocation: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
) {
    // This scope survives recompositions, so a reset animation it starts is not cancelled when the
    // state changes mid-animation.
    val coroutineScope = rememberCoroutineScope()
    // The pin position stays fixed to the state's pin data, while the camera target below changes
    // as the user pans, and the distance between the two drives the fade.
    val pinGpsCoordinates = LatLng(uiState.pinData.latitude, uiState.pinData.longitude)
    val mapGpsCoordinates = cameraPositionState.position.target

    // The reset button only shows once the map has left the delivery range circle
    val locateMeAlpha = if (distanceMeters(pinGpsCoordinates, mapGpsCoordinates) > 600.0) {
        alphaAnimation(visible = true)
    } else {
        alphaAnimation(visible = false)
    }

    Box(modifier = modifier.fillMaxWidth()) {
        Image(
            painter = painterResource(R.drawable.google_logo),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.BottomStart)
                .padding(start = JetThemeValues.spacings.getFiftySix().dp, bottom = JetThemeValues.spacings.small)
                .size(80.dp, 24.dp),
        )
        Column(
            modifier = Modifier
                .padding(end = JetThemeValues.spacings.medium, bottom = JetThemeValues.spacings.getSixtyFour().dp)
                .align(Alignment.BottomEnd),
            horizontalAlignment = Alignment.End,
        ) {
            PieButton(
                label = stringResource(R.string.reset_pin),
                onClick = {
                    launchLocateMeAction(coroutineScope, trackingClickListeners, updatePinnedCoordinates, pinGpsCoordinates, uiState, cameraPositionState, onPinMovedToUserLocation)
                },
                variant = ButtonVariant2.Inverse,
                modifier = Modifier.graphicsLayer {
                    alpha = locateMeAlpha
                },
                leadingIcon = iconRes(IconsR.drawable.ic_pie_functionality_refresh),
                size = ComponentSize2.ExtraSmall,
                toggleState = LoadableToggleState.Enabled,
                width = WidthMode.Fixed,
            )
            PieButton(
                label = stringResource(id = R.string.global_locate_me),
                onClick = onLocateMeButtonClicked,
                variant = ButtonVariant2.Inverse,
                leadingIcon =
                    if (uiState.isPinIconFilled) {
                        iconRes(PieIconIds.ic_pie_location_geolocation_filled)
                    } else {
                        iconRes(IconsR.drawable.ic_pie_location_geolocation)
                    },
                size = ComponentSize2.ExtraSmall,
                width = WidthMode.Fixed,
            )
        }
    }
}

/**
 * Runs three steps in order inside the scope: it tracks the reset, stores the pin coordinates with
 * the pin's zoom in the view model, and then animates the camera back to the pin. Because isReset
 * is true, onPinMovedToUserLocation receives false.
 */
private fun launchLocateMeAction(
    scope: CoroutineScope,
    trackingClickListeners: ClientDto,
    updatePinnedCoordinates: (LatLng, Float) -> Unit,
    pinGpsCoordinates: LatLng,
    data: MapValidationState,
    cameraPositionState: CameraPositionState,
    onPinMovedToUserLocation: (Boolean) -> Unit,
) {
    scope.launch {
        trackingClickListeners.trackMapValidationResetPin()
        updatePinnedCoordinates(pinGpsCoordinates, data.pinData.zoom)
        movePinWithAnimation(
            cameraPositionState = cameraPositionState,
            latLng = pinGpsCoordinates,
            uiState = data,
            isReset = true,
            onPinMovedToUserLocation = onPinMovedToUserLocation,
        )
    }
}

/**
 * Suspends until the one-second camera animation to latLng at the pin-data zoom returns, and only
 * then reports the move. A reset reports false and a move to the user's location reports true.
 */
private suspend fun movePinWithAnimation(
    cameraPositionState: CameraPositionState,
    latLng: LatLng,
    uiState: MapValidationState,
    isReset: Boolean,
    onPinMovedToUserLocation: (Boolean) -> Unit,
) {
    cameraPositionState.animate(
        CameraUpdateFactory.newLatLngZoom(latLng, uiState.pinData.zoom),
        1000,
    )
    onPinMovedToUserLocation(!isReset)
}

/**
 * Lays out the map, header, pin and bottom controls in one full-size Box, drawn in that order so
 * that later children sit on top of the map. With showMap set to false, the same overlays render
 * without the map.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun MapValidationContent(
    uiState: MapValidationState,
    onSelectedMapTypeChanged: (Int) -> Unit,
    updatePinnedCoordinates: (LatLng, Float) -> Unit,
    onLocationConfirmed: () -> Unit,
    updatePinState: (PinState) -> Unit,
    trackingClickListeners: ClientDto,
    onLocateMeButtonClicked: () -> Unit,
    onPinMovedToUserLocation: (Boolean) -> Unit,
    cameraPositionState: CameraPositionState,
    onInfoButtonClicked: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    showMap: Boolean = true,
) {
    // The picked map type wins unless it is NONE, and the result also colours the range circle and
    // the pin.
    val isDarkTheme = shouldUseDarkTheme(
        defaultMapType = uiState.pinData.mapType,
        pickedMapType = uiState.mapType,
    )

    val context = LocalContext.current

    val pinGpsCoordinates = LatLng(uiState.pinData.latitude, uiState.pinData.longitude)

    val pinnedCoordinates = cameraPositionState.position.target

    // This call runs during composition, not in an effect. Because it reads the camera position
    // here, the composable recomposes as the camera moves, so the view model gets every new target
    // and zoom.
    updatePinnedCoordinates(pinnedCoordinates, cameraPositionState.position.zoom)

    // This repeats on any recomposition while the last camera move was started by a gesture, so
    // dragging the map keeps reporting false.
    if (cameraPositionState.cameraMoveStartedReason == CameraMoveStartedReason.GESTURE) {
        onPinMovedToUserLocation(false)
    }

    Box(modifier = modifier.fillMaxSize()) {
        if (showMap) {
            // The map type falls back to the pin data's type when the state holds NONE. The map's
            // colour scheme follows the app theme, unlike the circle, which follows isDarkTheme.
            GoogleMap(
                modifier = Modifier
                    .fillMaxSize()
                    .pointerInteropFilter {
                        // Touches are never consumed here, the map keeps handling them
                        return@pointerInteropFilter false
                    },
                cameraPositionState = cameraPositionState,
                properties = MapProperties(
                    isBuildingEnabled = true,
                    isIndoorEnabled = true,
                    isMyLocationEnabled = uiState.isUserLocationEnabled,
                    mapType = uiState.mapType.takeIf { it != MapType.NONE } ?: uiState.pinData.mapType,
                ),
                uiSettings = MapUiSettings(
                    compassEnabled = false,
                    indoorLevelPickerEnabled = false,
                    myLocationButtonEnabled = false,
                ),
                mapColorScheme = if (JetThemeValues.isDarkTheme) {
                    ComposeMapColorScheme.DARK
                } else {
                    ComposeMapColorScheme.LIGHT
                },
            ) {
                // The circle is centred on the fixed pin coordinates, not the camera target, so it
                // marks where the pin was originally placed.
                DeliveryRangeCircle(isDarkTheme, pinGpsCoordinates)
            }
        }

        // Back in the header always leaves with a cancelled result. See onHeaderBackClicked.
        MapValidationHeader(
            selectedMapType = getMapTypeIndex(uiState),
            onSelectedMapTypeChanged = onSelectedMapTypeChanged,
            onBackButtonClicked = { onHeaderBackClicked(context, uiState, trackingClickListeners) },
        )

        // Without an address in the pin data, no pin is drawn over the map.
        if (uiState.pinData.address != null) {
            MapValidationPin(
                isDarkTheme = isDarkTheme,
                initialPinData = uiState.pinData,
                cameraPositionState = cameraPositionState,
                updatePinState = updatePinState,
            )
        }

        MapBottomContent(
            uiState = uiState,
            cameraPositionState = cameraPositionState,
            updatePinnedCoordinates = updatePinnedCoordinates,
            onLocationConfirmed = onLocationConfirmed,
            trackingClickListeners = trackingClickListeners,
            onLocateMeButtonClicked = onLocateMeButtonClicked,
            onPinMovedToUserLocation = onPinMovedToUserLocation,
            onInfoButtonClicked = onInfoButtonClicked,
            modifier = Modifier.align(Alignment.BottomCenter).fillMaxWidth(),
        )
    }
}

@Preview
@Composable
private fun MapValidationContentPreview() {
    JetBridgeTheme(true) {
    }
}

/**
 * The view model comes from a Hilt assisted factory that receives the initial pin data, so the
 * default argument builds it from the same data the camera starts at.
 */
@Composable
fun MapValidationScreen(
    initialPinData: PinData,
    model: MapValidationViewModel = hiltViewModel<MapValidationViewModel, MapValidationViewModel.MapValidationViewModelFactory> { factory ->
        factory.create(initialPinData)
    },
) {
    val context = LocalContext.current
    val cameraPositionState = pinInitialLocation(initialPinData)

    // Keyed on the context, start events are tracked once per context rather than on every
    // recomposition.
    LaunchedEffect(context) {
        model.trackStartEvents(initialPinData)
    }

    val state by model.state.collectAsStateWithLifecycle()
    val coroutineScope = rememberCoroutineScope()

    // Each permission outcome is forwarded to the view model. The permissionsGranted input is fed
    // from isLocateMeRequested.
    LocationPermissionHandler(
        permissionsGranted = state.isLocateMeRequested,
        onPermissionsGranted = { model.onPermissionsGranted() },
        onPermissionRequestHandled = { model.onPermissionRequestHandled() },
        onPermanentlyDenied = model::onPermanentlyDenied,
        onRationaleDismissed = { model.onPermissionsDenied() },
    )

    // This runs during composition. While isConfirming is true, it sets RESULT_OK with the address
    // extra, or a null Intent when there is no address, and then finishes the activity.
    if (state.isConfirming) {
        context.findActivity().apply {
            setResult(
                Activity.RESULT_OK,
                state.pinData.address?.let {
                    Intent().apply { putExtra(ConsumerAddressKey, it) }
                },
            )
        }
            .finish()
    }

    // Remembering keyed on the model keeps one ClientDto instance across recompositions. Its four
    // entries point to the view model's tracking methods.
    val trackingClickListeners = remember(model) {
        ClientDto(
            trackCancelEvents = model::trackCancelEvents,
            trackSkipEvent = model::trackSkipEvent,
            trackDeliveryPinInfoEvent = model::trackDeliveryPinInfoEvent,
            trackMapValidationResetPin = model::trackMapValidationResetPin,
        )
    }

    // The sheet's confirm callback passes its value straight into updateInfoBottomSheetState, the
    // same setter the info button uses.
    if (state.isInfoSheetVisible) {
        MapValidationPinInfoBottomSheet(
            onConfirmedButtonClicked = { model.updateInfoBottomSheetState(it) },
        )
    }

    MapValidationContent(
        uiState = state,
        onSelectedMapTypeChanged = { model.updateMapType(it) },
        updatePinnedCoordinates = { coordinates, zoom ->
            model.updatePinnedCoordinates(coordinates, zoom)
        },
        onLocationConfirmed = { model.onLocationConfirmed() },
        updatePinState = { model.updatePinState(it) },
        trackingClickListeners = trackingClickListeners,
        onLocateMeButtonClicked = { model.onLocateMeButtonClicked() },
        onPinMovedToUserLocation = { isConfirmedLocation ->
            model.onPinMovedToUserLocation(isConfirmedLocation)
        },
        cameraPositionState = cameraPositionState,
        onInfoButtonClicked = { model.updateInfoBottomSheetState(it) },
    )

    // A MoveToLocation event animates the camera to the event's coordinates. Because isReset is
    // false here, the view model then receives true.
    ObserveAsEvents(model.event) { event ->
        when (event) {
            is MapValidationEvent.MoveToLocation -> {
                coroutineScope.launch {
                    movePinWithAnimation(
                        cameraPositionState = cameraPositionState,
                        latLng = event.latLng,
                        uiState = state,
                        isReset = false,
                        onPinMovedToUserLocation = model::onPinMovedToUserLocation,
                    )
                }
            }
        }
    }
}

/**
 * Starts the camera at the address coordinates, unless either of them is exactly 0.0. In that case
 * it starts at the pin's latitude and longitude. For example, an address latitude of 0.0 with a
 * longitude of 12.5 falls back to the pin coordinates. The pin's zoom is used in both cases.
 */
@Composable
private fun pinInitialLocation(
    initialPinData: PinData,
): CameraPositionState {
    val consumerAddressCoordinates = LatLng(initialPinData.addressLatitude, initialPinData.addressLongitude)
    val fallbackCoordinates = LatLng(initialPinData.latitude, initialPinData.longitude)

    return if (initialPinData.addressLatitude == 0.0 || initialPinData.addressLongitude == 0.0) {
        rememberCameraPositionState {
            position = CameraPosition.fromLatLngZoom(fallbackCoordinates, initialPinData.zoom)
        }
    } else {
        rememberCameraPositionState {
            position = CameraPosition.fromLatLngZoom(consumerAddressCoordinates, initialPinData.zoom)
        }
    }
}

/**
 * Resolves the effective map type first, with picked winning over default unless picked is NONE.
 * HYBRID is then always dark, NORMAL follows the app theme and every other type is light. For
 * example, picked NONE with default HYBRID gives true.
 */
@Composable
private fun shouldUseDarkTheme(
    defaultMapType: MapType,
    pickedMapType: MapType,
) = when {
    pickedMapType != MapType.NONE -> pickedMapType
    else -> defaultMapType
}.let {
    when (it) {
        MapType.HYBRID -> true
        MapType.NORMAL -> JetThemeValues.isDarkTheme
        else -> false
    }
}

/**
 * Stacks the pin buttons above the bottom sheet. The sheet's callbacks are wired by behaviour: its
 * cancel slot runs onConfirmClicked, which leaves the screen, its confirm slot runs
 * onLocationConfirmed and its info slot opens the info sheet.
 */
@Composable
private fun MapBottomContent(
    uiState: MapValidationState,
    cameraPositionState: CameraPositionState,
    updatePinnedCoordinates: (LatLng, Float) -> Unit,
    onLocationConfirmed: () -> Unit,
    trackingClickListeners: ClientDto,
    onLocateMeButtonClicked: () -> Unit,
    onPinMovedToUserLocation: (Boolean) -> Unit,
    onInfoButtonClicked: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current

    val coroutineScope = rememberCoroutineScope()

    Column(modifier = modifier.fillMaxWidth()) {
        LocationPinButtons(
            uiState = uiState,
            cameraPositionState = cameraPositionState,
            updatePinnedCoordinates = updatePinnedCoordinates,
            trackingClickListeners = trackingClickListeners,
            onLocateMeButtonClicked = onLocateMeButtonClicked,
            onPinMovedToUserLocation = onPinMovedToUserLocation,
        )

        // The pin data's showSkip both shows the skip button and, in onConfirmClicked, decides
        // between a skip result and a cancel result.
        val isValidGpsLocation = uiState.pinData.showSkip

        val confirmButtonClicked: () -> Unit = {
            onConfirmClicked(context, uiState, trackingClickListeners)
        }

        val skipButtonClicked: () -> Unit = {
            launchBottomSheetAction(coroutineScope, trackingClickListeners, onInfoButtonClicked)
        }

        MapValidationBottomSheet(
            onCancelButtonClicked = confirmButtonClicked,
            onConfirmButtonClicked = onLocationConfirmed,
            onInfoButtonClicked = skipButtonClicked,
            showSkipButton = isValidGpsLocation,
        )
    }
}

/**
 * Tracks the delivery-pin info event first and then asks for the info sheet to be shown by passing
 * true.
 */
private fun launchBottomSheetAction(
    coroutineScope: CoroutineScope,
    trackingClickListeners: ClientDto,
    onInfoButtonClicked: (Boolean) -> Unit,
) {
    coroutineScope.launch {
        trackingClickListeners.trackDeliveryPinInfoEvent()
        onInfoButtonClicked(true)
    }
}

/**
 * With showSkip true, this leaves with RESULT_OK and tracks the skip event. Otherwise it leaves
 * with RESULT_CANCELED and tracks the cancel event. The current address is attached in both cases.
 */
private fun onConfirmClicked(
    context: Context,
    uiState: MapValidationState,
    trackingClickListeners: ClientDto,
) {
    finishWithAddress(
        context = context,
        isSkipClickAction = uiState.pinData.showSkip,
        consumerAddress = uiState.pinData.address,
        trackCancelEvent = if (uiState.pinData.showSkip) {
            trackingClickListeners.trackSkipEvent
        } else {
            trackingClickListeners.trackCancelEvents
        },
    )
}

/**
 * Maps the effective map type to the header's selected index: HYBRID gives 0 and everything else
 * gives 1. When the state holds NONE, the pin data's type decides, so NONE over a NORMAL default
 * gives 1.
 */
private fun getMapTypeIndex(uiState: MapValidationState) = when (uiState.mapType) {
    MapType.NONE -> when (uiState.pinData.mapType) {
        MapType.HYBRID -> 0
        else -> 1
    }

    MapType.HYBRID -> 0
    else -> 1
}

/**
 * Animates with the default spec toward 1 when visible and toward 0 otherwise, and returns the
 * current frame's value.
 */
@Composable
private fun alphaAnimation(visible: Boolean) =
    animateFloatAsState(if (visible) 1f else 0f, label = "").value

/**
 * Always leaves with RESULT_CANCELED, still attaching the current address, and tracks it as a
 * cancel.
 */
private fun onHeaderBackClicked(
    context: Context,
    uiState: MapValidationState,
    trackingClickListeners: ClientDto,
) {
    finishWithAddress(
        context = context,
        isSkipClickAction = false,
        consumerAddress = uiState.pinData.address,
        trackCancelEvent = trackingClickListeners.trackCancelEvents,
    )
}

/**
 * Tracking runs before the result is set. The address travels as an extra only when it is
 * non-null, otherwise the result Intent is null. Closing goes through the back dispatcher rather
 * than finish(), so an enabled back callback gets to handle it first.
 */
private fun finishWithAddress(
    context: Context,
    isSkipClickAction: Boolean,
    consumerAddress: ConsumerAddress?,
    trackCancelEvent: () -> Unit,
) {
    trackCancelEvent()
    context.findActivity().apply {
        setResult(
            if (isSkipClickAction) {
                Activity.RESULT_OK
            } else {
                Activity.RESULT_CANCELED
            },
            consumerAddress?.let { consumerAddress ->
                Intent().apply {
                    putExtra(ConsumerAddressKey, consumerAddress)
                }
            },
        )
        onBackPressedDispatcher.onBackPressed()
    }
}

/**
 * Walks the ContextWrapper chain through baseContext until it reaches an AppCompatActivity. It
 * throws IllegalStateException when the chain ends without one, for example for an application
 * context.
 */
private fun Context.findActivity(): AppCompatActivity {
    var context = this
    while (context is ContextWrapper) {
        if (context is AppCompatActivity) return context
        context = context.baseContext
    }
    throw IllegalStateException("Expected an activity context but instead found: $context")
}

/**
 * Draws an outline 600 metres in radius, the map API's unit, with a transparent fill. The stroke
 * takes the primary colour of a theme forced light or dark by shouldUseDarkTheme.
 */
@Composable
private fun DeliveryRangeCircle(shouldUseDarkTheme: Boolean, lng: LatLng) {
    JetBridgeTheme(true, shouldUseDarkTheme) {
        Circle(
            center = lng,
            fillColor = Color.Transparent,
            radius = 600.0,
            strokeColor = JetThemeValues.colors.primary,
            strokeWidth = 6f,
        )
    }
}

/**
 * Both exit paths put the address into the result Intent under this key.
 */
private const val ConsumerAddressKey: String = "consumer_address"
