/*
 * Supplies a preview composable that renders MapValidationContent with fixed sample state: top and
 * bottom dimensions of 10.0, loading off, and a camera state saved across recreation. Every
 * callback, including those bundled into ConversationUiState, ends in a local function with an
 * empty body, so interaction in the preview changes nothing.
 */
package com.renvalio.location.mapvalidation.composable

import androidx.compose.runtime.saveable.rememberSaveable
import mapstate.AccordionVariant
import mapstate.AdditionalProducts2
import mapstate.ConversationUiState
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.CameraPositionState

/**
 * Preview content for the map validation screen, built with no-op callbacks.
 */
object MapValidationScreenSingletons {

    val lambda: @androidx.compose.runtime.Composable () -> Unit =
        @androidx.compose.runtime.Composable {
            // The parameters are never read; they exist only so each reference matches the
            // callback type it is passed as.
            fun onZoomChanged(_it: Int) {}
            fun onCameraMoved(_latLng: LatLng, _zoom: Float) {}
            fun onMapLoaded() {}
            fun onMapClick(_tapped: AccordionVariant) {}
            fun onConfirmRequest() {}
            fun onDismissRequest() {}
            fun onSheetToggled(_it: Boolean) {}
            fun onNoOpButton() {}
            fun onNoOpSheet() {}
            fun onRetry() {}
            fun onLocationToggled(_enabled: Boolean) {}

            // Only dimensions are set; every other AdditionalProducts2 field keeps its default.
            val additionalProducts =
                AdditionalProducts2(
                    dimensions =
                        AdditionalProducts2.Dimensions(
                            top = 10.0,
                            bottom = 10.0,
                        ),
                )
            // onConfirm, onRetry and the two toggle callbacks are wrapped in lambdas while the
            // rest are function references; both forms reach the same empty bodies.
            MapValidationContent(
                uiState = additionalProducts,
                onZoomChanged = ::onZoomChanged,
                onCameraMoved = ::onCameraMoved,
                onMapLoaded = ::onMapLoaded,
                onMapClick = ::onMapClick,
                conversationState =
                    ConversationUiState(
                        onNoOp = ::onNoOpButton,
                        onSheetToggled = ::onNoOpSheet,
                        onDismiss = ::onDismissRequest,
                        onConfirm = { onConfirmRequest() },
                    ),
                onRetry = { onRetry() },
                onLocationServicesToggled = { onLocationToggled(it) },
                cameraPositionState = rememberSaveable(saver = CameraPositionState.Saver) { CameraPositionState() },
                onModalBottomSheetToggled = { onSheetToggled(it) },
                isLoading = false,
            )
        }
}
