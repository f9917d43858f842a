/*
 * Holds the whole state of an address search screen as one immutable value: the typed query,
 * address and geocoding suggestion lists, recent and saved addresses, error and location-request
 * fields, and feature flags. Every property has a default, so the no-argument constructor gives a
 * starting state. In that state text is empty, lists are empty, nullable fields are null, list
 * visibility is Loading and the location request is NoRequest. Every Boolean starts false except
 * isNotGettingSuggestions, which starts true.
 */
package com.renvalio.location.oneaddressautocomplete

import app.address.AddressSuggestion
import app.address.GetAddressDetailsResponse
import androidx.compose.runtime.Stable
import com.renvalio.consumer.api.repository.model.ConsumerAddress
import com.renvalio.location.api.model.domain.RecentSearch
import app.geocoding.GeocodingResponse
import app.location.geocode2.LocationRequest2
import places.UiError
import timeselection.DateTimePickerBottomSheetState

@Stable
data class OneAddressAutocompleteState(
    val query: String = "",
    val isUserSearching: Boolean = false,
    val formattedAddress: String = "",
    val buildingNumberOrName: String = "",
    val addressDetails: GetAddressDetailsResponse? = null,
    val recentSearches: List<RecentSearch> = emptyList(),
    val shouldShowStreetNameError: Boolean = false,
    val isNotGettingSuggestions: Boolean = true,
    val savedAddresses: List<ConsumerAddress> = emptyList(),
    val isSavedAddressesExpanded: Boolean = false,
    val oneAddressAutocompleteListVisibility: AutocompleteState = AutocompleteState.Loading,
    val isEditingRecentSearches: Boolean = false,
    val isLastSelectedItemSaved: Boolean = false,
    val isCollectionToggleSelected: Boolean = false,
    val geocodingSuggestions: List<GeocodingResponse> = emptyList(),
    val suggestions: List<AddressSuggestion> = emptyList(),
    val shouldShowVagueAddressComponent: Boolean = false,
    val autocompleteError: UiError? = null,
    val displayCountryCode: GetDisplayCountryFromCountryCodeUseCase.CountryResult? = null,
    val isConfirmVagueAddressClicked: Boolean = false,
    val locationRequestDialog: LocationRequest2 = LocationRequest2.NoRequest,
    val isResolvingLocation: Boolean = false,
    val geolocationEnabled: Boolean = false,
    val geocodingResponse: GeocodingResponse? = null,
    val reverseGeocodingPreviewAddress: String = "",
    val reverseGeocodingNearbySavedAddress: ReverseGeocodingNearbySavedAddress? = null,
    val isSignInToSeeYourAddressEnabled: Boolean = false,
    val isSignInToAddYourAddressEnabled: Boolean = false,
    val isAddYourAddressEnabled: Boolean = false,
    val isLocationDisplayAddressLinesFeatureEnabled: Boolean = false,
    val isSelectedScheduledTimeEnabled: Boolean = false,
    val dateTimePickerBottomSheetState: DateTimePickerBottomSheetState =
        DateTimePickerBottomSheetState(),
    val shouldRequestPermission: Boolean = false,
    val isAddressSelected: Boolean = false,
    val isAddressValidated: Boolean = false,
    val isForwardGeocodingInProgress: Boolean = false,
)
