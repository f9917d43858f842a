package app.location2

import android.content.Context
import androidx.core.content.ContextCompat
import app.location.analytics.GeolocationRequestType
import app.geocoding.GeoLocation
import app.permission.GrantResult
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import result.Result as Result2
import result.error
import result.success

/**
 * Provides a coroutine-based API to get the current or last known location.
 *
 * @param context The application context.
 */
class LocationProvider internal constructor(
    private val context: Context,
    private val fetchCurrentLocationUseCase: CurrentLocationFetcher,
    private val fetchLastKnownLocationUseCase: LastKnownLocationFetcher,
    private val assertLocationSettingsEnabledUseCase: LocationSettingsChecker,
) {

    /**
     * The GET_CURRENT_LOCATION_FALLBACK type lets analytics tell a fallback apart from a direct
     * request. It uses the default 1-minute freshness limit and 10-second timeout.
     */
    private suspend fun fallBackCurrentLocation(): Result2<Throwable, GeoLocation> {
        return when (val fetchLocationResult =
            fetchLocation(GeolocationRequestType.GET_CURRENT_LOCATION_FALLBACK)) {
            is Result2.Error -> error(fetchLocationResult.value)
            is Result2.Success -> success(fetchLocationResult.value)
        }
    }

    /**
     * Provides the [FusedLocationProviderClient] instance.
     */
    private fun getFusedLocationProviderClient(): FusedLocationProviderClient =
        LocationServices.getFusedLocationProviderClient(context)

    /**
     * This only checks that location settings are satisfied and yields Unit; no coordinates are
     * produced. The timeout is in seconds and becomes the request interval used for the check.
     */
    suspend fun fetchCurrentLocation(
        requestType: GeolocationRequestType,
        fromInit: Boolean = false,
        locationRequestTimeout: Long = 10, // seconds
    ): Result2<Throwable, Unit> {

        return assertLocationSettingsEnabledUseCase.checkLocationSettings2(
            context,
            requestType,
            fromInit,
            locationRequestTimeout
        )

    }

    /**
     * freshLocationAgeLimit is in minutes, so the default accepts a last-known fix under one
     * minute old.
     */
    suspend fun getLastKnownLocation(
        requestType: GeolocationRequestType,
        freshLocationAgeLimit: Long = 1,
    ): Result2<Throwable, GeoLocation> {
        val lastKnownLocationResult =
            fetchLastKnownLocationUseCase.fetchLastKnownLocation(
                getFusedLocationProviderClient(),
                requestType,
                freshLocationAgeLimit
            )

        // Only the two non-cached request types retry with a current-location fetch, and then the
        // fallback's own result replaces the original error. Every other type passes the
        // last-known error through unchanged.
        return when (lastKnownLocationResult) {
            is Result2.Success -> success(lastKnownLocationResult.value)

            is Result2.Error -> {
                val currentThrowable = lastKnownLocationResult.value

                // Non-cached requests fall back to fetching the current location
                if (requestType == GeolocationRequestType.GET_LAST_KNOWN_LOCATION_NON_CACHED || requestType == GeolocationRequestType.GET_LAST_KNOWN_LOCATION_GOOD_NON_CACHED) {
                   fallBackCurrentLocation()
                } else {
                    error(currentThrowable)
                }
            }
        }
    }

    /**
     * Fetches the current location, waiting for it if necessary.
     *
     * @param requestType Specifies if location must be "good" (high accuracy) or "any" quality.
     * @param freshLocationAgeLimit Maximum age (in minutes) of a location to be considered fresh.
     * @param locationRequestTimeout Timeout (in seconds) for the location request.
     * @return [Result2] containing GeoLocation on success or Throwable on failure.
     */
    suspend fun fetchLocation(
        requestType: GeolocationRequestType,
        freshLocationAgeLimit: Long = 1,
        locationRequestTimeout: Long = 10
    ): Result2<Throwable, GeoLocation> {

        return fetchCurrentLocationUseCase.fetchCurrentLocation(
            getFusedLocationProviderClient(),
            requestType,
            freshLocationAgeLimit,
            locationRequestTimeout
        )
    }

    /**
     * @return True if coarse location permission is granted for the current user. False otherwise.
     */
    fun hasCoarseLocationPermission(): Boolean {
        val permission = android.Manifest.permission.ACCESS_COARSE_LOCATION
        // This only reads the current grant and never prompts the user. A denial simply yields
        // false.
        val permissionResult = ContextCompat.checkSelfPermission(context, permission)

        return GrantResult.isGranted(permissionResult)
    }

    /**
     * @return True if fine location permission is granted for the current user. False otherwise.
     */
    fun hasFineLocationPermission(): Boolean {
        val permission = android.Manifest.permission.ACCESS_FINE_LOCATION
        val permissionResult = ContextCompat.checkSelfPermission(context, permission)

        return GrantResult.isGranted(permissionResult)
    }

    companion object
}
