package welvavex

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.SheetValue
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.order.model.OrderTrackingUiModel
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.maps.android.compose.CameraMoveStartedReason
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.Polyline
import com.google.maps.android.compose.rememberCameraPositionState
import kotlinx.coroutines.launch
import orderdetails.factory.WelvaVexUiModelFactory.MapParticipant

private const val DEFAULT_ZOOM = 14f
private const val BOUNDS_PADDING_PX = 120

/**
 * The live map of an order in the order details header (OrderDetailsHeaderComponent's map branch):
 * a map of [width] x [height] with the restaurant, the customer and the courier (in `markersOrder`),
 * the courier's waypoints, the delivery route when the model shows it, the generic curved route when
 * the model asks for it, and the recenter and feedback buttons over it. The camera starts on the
 * route's bounds, else on the participants; once the user moves the map the recenter button shows
 * and brings it back. The buttons hide while the sheet over the map is fully expanded. The map
 * reports its loading through the model's callbacks.
 */
@Composable
fun WelvaVexContent(
    uiModel: OrderTrackingUiModel.WelvaVexUiModel,
    sheetState: SheetValue,
    width: Dp,
    height: Dp,
    modifier: Modifier = Modifier,
) {
    val focusPoints: List<LatLng> = uiModel.deliveryRoute.bounds.ifEmpty {
        listOfNotNull(uiModel.restaurantMarker.location, uiModel.customerLocation, uiModel.driverMarker?.location)
    }
    val cameraPositionState = rememberCameraPositionState {
        position = CameraPosition.fromLatLngZoom(focusPoints.first(), DEFAULT_ZOOM)
    }
    val scope = rememberCoroutineScope()
    var isLoaded by remember { mutableStateOf(false) }

    LaunchedEffect(Unit) { uiModel.onMapLoadingStarted() }
    DisposableEffect(Unit) {
        onDispose { if (!isLoaded) uiModel.onMapLoadingNotFinished() }
    }

    val movedByUser = cameraPositionState.cameraMoveStartedReason == CameraMoveStartedReason.GESTURE

    Box(modifier = modifier.size(width = width, height = height).testTag("welva_vex_map")) {
        GoogleMap(
            modifier = Modifier.matchParentSize(),
            cameraPositionState = cameraPositionState,
            onMapLoaded = {
                isLoaded = true
                uiModel.onMapLoadedSuccessfully()
            },
        ) {
            if (uiModel.deliveryRoute.isVisible && uiModel.deliveryRoute.steps.isNotEmpty()) {
                Polyline(points = uiModel.deliveryRoute.steps)
            }
            if (uiModel.intermediateRoute.isNotEmpty()) {
                Polyline(points = uiModel.intermediateRoute)
            }
        }
        MapComposeLayer(cameraPositionState = cameraPositionState, modifier = Modifier.matchParentSize()) {
            val restaurant = uiModel.restaurantMarker
            if (restaurant.showPulseAnimation) PulseAnimation(location = restaurant.location)
            if (uiModel.showGenericRoute) {
                uiModel.customerLocation?.let { CurvedRoute(from = restaurant.location, to = it) }
            }
            uiModel.driverWaypoints.forEach { DriverWaypoint(location = it) }
            // Drawn in the model's order, so a later participant's marker sits over an earlier one.
            uiModel.markersOrder.forEach { participant ->
                when (participant) {
                    MapParticipant.RESTAURANT -> RestaurantMaker(uiModel = restaurant)
                    MapParticipant.CUSTOMER -> uiModel.customerLocation?.let { CustomerMarker(location = it) }
                    MapParticipant.DRIVER -> uiModel.driverMarker?.let {
                        DriverMarker(uiModel = it, isAnimated = uiModel.shouldAnimateIntermediateRoute)
                    }
                }
            }
        }
        if (sheetState != SheetValue.Expanded) {
            Column(
                modifier = Modifier.align(Alignment.BottomEnd).padding(end = 16.dp, bottom = 16.dp),
                horizontalAlignment = Alignment.End,
            ) {
                TargetLocationFocusButton(
                    visible = movedByUser,
                    uiModel = uiModel.recenterButton,
                    onClick = {
                        scope.launch {
                            val update = if (focusPoints.size > 1) {
                                val bounds = LatLngBounds.builder().apply { focusPoints.forEach(::include) }.build()
                                CameraUpdateFactory.newLatLngBounds(bounds, BOUNDS_PADDING_PX)
                            } else {
                                CameraUpdateFactory.newLatLngZoom(focusPoints.first(), DEFAULT_ZOOM)
                            }
                            cameraPositionState.animate(update)
                        }
                    },
                )
                MapFeedbackButton(uiModel = uiModel.feedbackButtonUiModel)
            }
        }
    }
}
