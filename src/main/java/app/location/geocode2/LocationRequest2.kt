/*
 * Sealed set of location request kinds, each a stateless singleton, marked Stable for Compose.
 */
package app.location.geocode2

import androidx.compose.runtime.Stable

@Stable
sealed class LocationRequest2 {
    data object NoRequest : LocationRequest2()
    data object FreshLocationRequest : LocationRequest2()
    data object PreciseLocationRequest : LocationRequest2()
    data object PermanentlyDeniedPermissionRequest : LocationRequest2()
}
