/*
 * Gathers every user-action callback of the autocomplete view into one immutable value, so one
 * object carries them all. Most take no argument; the recent-search callbacks get an index paired
 * with the item, the country-switch confirms get a CountryCode with its AddressSource or a String,
 * the sign-in ones need a Context, and the date-time confirm may get null.
 */
package com.renvalio.location.oneaddressautocomplete

import android.content.Context
import androidx.compose.runtime.Stable
import app.address.AddressSuggestion
import app.config2.CountryCode
import app.geocoding.GeocodingResponse
import com.renvalio.consumer.api.repository.model.ConsumerAddress
import com.renvalio.location.api.model.domain.RecentSearch

/**
 * Data-class equality compares each lambda, and new lambda instances are normally unequal, so
 * rebuilt listeners differ for Compose.
 */
@Stable
internal data class OneAddressAutocompleteClickListeners(
    val onBackPressed: () -> Unit,
    val onAddressSuggestionSelected: (AddressSuggestion) -> Unit,
    val onRecentSearchItemSelected: (Pair<Int, RecentSearch>) -> Unit,
    val onVagueAddressConfirmButtonClicked: () -> Unit,
    val onDeleteRecentSearchItemSelected: (Pair<Int, RecentSearch>) -> Unit,
    val onTrailingIconClicked: () -> Unit,
    val onUseYourLocationClicked: () -> Unit,
    val onStaleDialogPrimaryButtonClick: () -> Unit,
    val onShowAllButtonClicked: () -> Unit,
    val onEditRecentSearchesClicked: () -> Unit,
    val onSavedAddressItemSelected: (ConsumerAddress) -> Unit,
    val onSimilarAddressSelected: (GeocodingResponse) -> Unit,
    val onSwitchToJECountryConfirmed: (CountryCode, AddressSource) -> Unit,
    val onSwitchToJECountryCancelled: () -> Unit,
    val onSwitchToNonJECountryConfirmed: (String) -> Unit,
    val onSwitchToNonJECountryCancelled: () -> Unit,
    val onTryAgainButtonClicked: () -> Unit,
    val onTryAnotherAddressButtonClicked: () -> Unit,
    val onSignInToSeeYourAddressClick: (Context) -> Unit,
    val onSignInToAddYourAddressClick: (Context) -> Unit,
    val onAddYourAddressClick: () -> Unit,
    val onScheduleClick: () -> Unit,
    val onDateTimePickerConfirmSelection: (String?) -> Unit,
)
