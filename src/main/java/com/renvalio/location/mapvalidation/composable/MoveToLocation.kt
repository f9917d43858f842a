/*
 * Moves the map to a chosen location: it closes the conversation sheet, reports the new location
 * with the current zoom, then animates the pin there, marking it as taken from the geocoder.
 */
package com.renvalio.location.mapvalidation.composable

import mapstate.AdditionalProducts2
import mapstate.ConversationUiState
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.CameraPositionState

private suspend fun moveToLocation(
    conversationState: ConversationUiState,
    onLocationChanged: (LatLng, Float) -> Unit,
    location: LatLng,
    additionalProducts: AdditionalProducts2,
    cameraPositionState: CameraPositionState,
    onPinMoved: (Boolean) -> Unit,
) {
    conversationState.onDismiss()
    // The zoom comes from the current camera state, so the reported position keeps the existing
    // zoom.
    onLocationChanged(location, additionalProducts.camera.zoom)
    movePinWithAnimation(
        cameraPositionState = cameraPositionState,
        location = location,
        additionalProducts = additionalProducts,
        userLocationTakenFromGeocoder = true,
        onPinMoved = onPinMoved,
    )
}
