/*
 * Requests a fresh user location through a current-location fetch, a permission check and a final
 * fetch. All three use the request type chosen from requireGoodLocation, and any failing step
 * returns its error immediately.
 */
package app.location.usecase

import app.geocoding.GeoLocation
import app.location2.ImpreciseLocationException
import app.location2.LocationProvider
import app.location2.NoPermissionException
import app.location2.selectRequestType
import com.renvalio.app.prefs.AppPreferences
import result.Result as Result2
import result.error
import result.success

/**
 * Initialise a request for a fresh user location.
 */
class GetUserLocationUseCase(
    private val androidLocationWrapper: LocationProvider,
    private val preferences: AppPreferences,
) {
    suspend operator fun invoke(requireGoodLocation: Boolean = true): Result2<Throwable, GeoLocation> {
        val locationType = selectRequestType(requireGoodLocation)

        // The fetched value is ignored; only a failure stops the flow here.
        when (val fetchResult = androidLocationWrapper.fetchCurrentLocation(locationType)) {
            is Result2.Error -> return error(fetchResult.value)
            is Result2.Success -> Unit
        }

        // Unlike the last-known case, coarse-only permission fails here with
        // ImpreciseLocationException, which the dialog mapper turns into RequestPreciseLocation.
        val permissionResult: Result2<Throwable, Unit> = when {
            androidLocationWrapper.hasFineLocationPermission() -> success(Unit)
            androidLocationWrapper.hasCoarseLocationPermission() -> error(ImpreciseLocationException)
            else -> error(NoPermissionException(preferences.isLocationPermissionDenied))
        }
        when (permissionResult) {
            is Result2.Error -> return error(permissionResult.value)
            is Result2.Success -> Unit
        }

        return androidLocationWrapper.fetchLocation(locationType)
    }
}
