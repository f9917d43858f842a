/*
 * Defines a composable that draws a driver waypoint at latitude and longitude zero, in a
 * preview-mode layer scope with no camera state.
 */
package welvavex

import androidx.compose.runtime.Composable

import com.google.android.gms.maps.model.LatLng

internal object ComposableSingletons {
    val driverWaypointLambda: @Composable () -> Unit = {
        MapComposeLayerScope(
            cameraPositionState = null,
            isOnPreviewMode = true
        ).DriverWaypoint(
            LatLng(0.0, 0.0)
        )
    }
}
