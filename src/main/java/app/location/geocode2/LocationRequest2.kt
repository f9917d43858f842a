package app.location.geocode2

import androidx.compose.runtime.Stable

@Stable
sealed class LocationRequest2 {
    data object None : LocationRequest2()
    data object RequestFreshLocation : LocationRequest2()
    data object RequestPreciseLocation : LocationRequest2()
    data object RequestPermanentlyDeniedPermission : LocationRequest2()
}
