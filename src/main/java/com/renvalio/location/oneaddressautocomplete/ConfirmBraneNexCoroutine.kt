/*
 * Finishes a country switch after the user confirms it. First it records or saves the chosen
 * address according to its source. Then it clears the dialog, tracks the confirmation, switches
 * the country and sends a restart event. The source step runs first, so any recent-search update,
 * save or forward geocode is suspended through before the restart.
 */
package com.renvalio.location.oneaddressautocomplete

import app.config2.CountryCode
import app.geocoding.ForwardGeocodingRequest

internal suspend fun OneAddressAutocompleteViewModel.confirmBraneNexCoroutine(
    source: AddressSource,
    countryCode: CountryCode,
) {
    when (source) {
        AddressSource.RECENT_SEARCH -> {
            // Both calls are skipped when globalRecentSearch is null; the tracker gets its list
            // position and the controller gets the stored search.
            globalRecentSearch?.let { locationEventTracker.trackRecentSearchSelected(it.position) }
            globalRecentSearch?.recentSearch?.let { recentSearchUseCaseController.updateRecentSearch(it) }
        }

        AddressSource.REVERSE_GEOCODING -> {
            val addressDetails = _state.addressDetails
            val response = _state.geocodingResponse
            val buildingNumberOrName = _state.buildingNumberOrName
            recentSearchUseCaseController.saveRecentSearch(addressDetails, response, buildingNumberOrName)
        }

        AddressSource.FORWARD_GEOCODING -> {
            _state = _state.copy(isForwardGeocodingRequestInFlight = true)
            val addressDetails = _state.addressDetails
            // Properties fall back to the geocoding response when no address details are held, and
            // missing address fields become empty strings.
            val properties =
                addressDetails?.properties ?: _state.geocodingResponse?.properties
            val buildingNumberOrName = _state.buildingNumberOrName

            // shouldReduceFiltering follows the display-address-lines feature flag, and the
            // location bias is the last known location.
            val request = ForwardGeocodingRequest(
                buildingNumberOrName = _state.buildingNumberOrName,
                street = properties?.structuredAddress?.street.orEmpty(),
                city = properties?.structuredAddress?.city.orEmpty(),
                postcode = properties?.structuredAddress?.postcode.orEmpty(),
                adminArea = properties?.structuredAddress?.adminArea.orEmpty(),
                shouldIncludeBuilding = true,
                locationBias = this@confirmBraneNexCoroutine.lastKnownLocation,
                shouldReduceFiltering = _state.isLocationDisplayAddressLinesFeatureEnabled,
                addressLine1 = _state.addressDetails?.properties?.addressLineMapping?.line1.orEmpty(),
                addressLine2 = _state.addressDetails?.properties?.addressLineMapping?.line2.orEmpty(),
                addressLine3 = _state.addressDetails?.properties?.addressLineMapping?.line3.orEmpty(),
            )
            forwardGeocodeAddress(addressDetails, request, buildingNumberOrName)
        }

        AddressSource.ADDRESS_SUGGESTION -> {
            val addressDetails = _state.addressDetails
            val buildingNumberOrName = _state.buildingNumberOrName
            // Passes null as the geocoding response, unlike the reverse-geocoding branch.
            recentSearchUseCaseController.saveRecentSearch(addressDetails, null, buildingNumberOrName)
        }

        AddressSource.NONE -> {
            // Do nothing
        }
    }

    // Runs for every source, including NONE.
    _state = _state.copy(countrySwitchingDialog = null)
    locationEventTracker.trackBraneNexConfirmed()
    // The restart event is sent only after switchCountryUseCase returns.
    switchCountryUseCase.invoke(countryCode)
    _event.send(
        AddressAutocompleteAction.OnRestartApplication(
            restartDispatcher = restartDispatcher,
            locationEventTracker = locationEventTracker
        )
    )
}
