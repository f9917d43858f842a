package app.location.request

import app.location.geocode2.LocationDialogAction
import app.location.geocode2.LocationRequest2

/**
 * Turns the dialog action chosen for a location failure into the location request (dialog) that
 * the screen's state holds.
 */
object LocationRequestMapper {

    fun mapToLocationRequest(locationDialogAction: LocationDialogAction): LocationRequest2 =
        when (locationDialogAction) {
            LocationDialogAction.StaleOrInaccurate -> LocationRequest2.FreshLocationRequest
            // A temporarily denied permission is asked again through the precise-location dialog,
            // as the permission handler does when a rationale should be shown.
            LocationDialogAction.RequestPreciseLocation,
            LocationDialogAction.RequestTemporarilyDeniedPermission,
            -> LocationRequest2.PreciseLocationRequest
            LocationDialogAction.RequestPermanentlyDeniedPermission -> LocationRequest2.PermanentlyDeniedPermissionRequest
            is LocationDialogAction.GoToSettings,
            LocationDialogAction.Dismiss,
            LocationDialogAction.None,
            -> LocationRequest2.NoRequest
        }
}
