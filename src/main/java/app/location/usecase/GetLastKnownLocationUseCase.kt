/*
 * Reads the last known device location in three steps: a non-cached current-location fetch, a
 * permission check, then the final read. Each step returns its error at once, so the permission
 * check and read run only after the fetch succeeds.
 */
package app.location.usecase

import app.geocoding.GeoLocation
import app.location.analytics.GeolocationRequestType
import app.location2.LocationProvider
import app.location2.NoPermissionException
import com.renvalio.app.prefs.AppPreferences
import result.Result as Result2
import result.error
import result.success
import services.availability.MobileServicesChecker

internal class GetLastKnownLocationUseCase(
    private val androidLocationWrapper: LocationProvider,
    private val mobileServicesChecker: MobileServicesChecker,
    private val preferences: AppPreferences,
) {
    /**
     * fromInit goes only to the first fetch, and the location that fetch returns is discarded.
     */
    suspend operator fun invoke(fromInit: Boolean): Result2<Throwable, GeoLocation> {
        when (val fetchResult = androidLocationWrapper.fetchCurrentLocation(
            requestType = GeolocationRequestType.GET_LAST_KNOWN_LOCATION_NON_CACHED,
            fromInit = fromInit
        )) {
            is Result2.Error -> return error(fetchResult.value)
            is Result2.Success -> Unit
        }

        // Fine permission counts only when Google services are available; otherwise coarse
        // permission alone passes. With neither, the error records whether preferences mark the
        // permission as denied.
        val permissionResult: Result2<Throwable, Unit> = when {
            mobileServicesChecker.isGoogleServicesAvailable && androidLocationWrapper.hasFineLocationPermission() -> success(Unit)
            androidLocationWrapper.hasCoarseLocationPermission() -> success(Unit)
            else -> error(NoPermissionException(preferences.isLocationPermissionDenied))
        }
        when (permissionResult) {
            is Result2.Error -> return error(permissionResult.value)
            is Result2.Success -> Unit
        }

        return androidLocationWrapper.getLastKnownLocation(GeolocationRequestType.GET_LAST_KNOWN_LOCATION_NON_CACHED)
    }
}
