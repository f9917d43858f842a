/*
 * Moves the pin to a tapped map point through movePinWithAnimation, flagging the location as not
 * taken from the geocoder.
 */
package com.renvalio.location.mapvalidation.composable

import androidx.compose.runtime.State
import mapstate.AdditionalProducts2
import mapstate.MapEvent
import com.google.maps.android.compose.CameraPositionState
import com.renvalio.location.mapvalidation.MapValidationViewModel

private suspend fun cameraFollow(
    cameraPositionState: CameraPositionState,
    event: MapEvent,
    uiState: State<AdditionalProducts2>,
    model: MapValidationViewModel,
) {
    // The cast requires a MapEvent.Tap; any other event throws ClassCastException.
    movePinWithAnimation(
        cameraPositionState = cameraPositionState,
        location = (event as MapEvent.Tap).latLng,
        additionalProducts = uiState.value,
        userLocationTakenFromGeocoder = false,
        onPinMoved = model::onPinMovedToUserLocation,
    )
}
