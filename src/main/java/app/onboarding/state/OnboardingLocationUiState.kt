package app.onboarding.state

import app.location.geocode2.LocationRequest2

/**
 * State of the location screen (Home's lookup when no address is known): whether the device can
 * share its location, whether a lookup is running, the share request that starts the permission
 * prompt, and the dialog a failed lookup asks for.
 */
data class OnboardingLocationUiState(
    val isLoading: Boolean = false,
    val isGoogleServicesAvailable: Boolean = true,
    val locationRequest: LocationRequest2 = LocationRequest2.NoRequest,
    val showShareLocation: Boolean = false,
) {
    /** Set by the share button until the permission prompt has been handled. */
    fun shouldGeolocate(): Boolean = showShareLocation

    /** Sharing the location needs Play services' location provider. */
    fun showShareLocationButton(): Boolean = isGoogleServicesAvailable

    fun showShareLocationLoading(): Boolean = isLoading
}
