/*
 * Renders the address list area of an address autocomplete screen, choosing one of three layouts
 * from the list visibility in the state object and passing the click callbacks straight through to
 * the child components. Each layout reuses the same geolocation row, which appears only while
 * geolocation is enabled. In the Ready layout, the rows are built inside a lazy list in a fixed
 * order: the geolocation row first, then saved addresses, then recent searches. Each list section
 * is added only when its list is not empty, and one flag decides which of the two sections is
 * marked as selected.
 */
package com.renvalio.location.oneaddressautocomplete.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource

import app.config2.CountryCode
import resources.R
import androidx.compose.ui.unit.dp
import app.theme3.JetThemeValues

import com.privomex.pie2.components.PieDivider
import com.privomex.pie2.components.SpinnerSize
import com.privomex.pie2.components.PieSpinner
import com.privomex.pie2.components.ThirdPartyButtonVariant
import com.renvalio.location.oneaddressautocomplete.AutocompleteState
import com.renvalio.location.oneaddressautocomplete.OneAddressAutocompleteClickListeners
import com.renvalio.location.oneaddressautocomplete.OneAddressAutocompleteState

/**
 * Displays the list of addresses, which may include saved and recent addresses.
 * The list holds the following:
 * - **Empty State**: shows a search description, a divider and the geolocation item.
 * - **Loading State**: shows the geolocation item and a loading spinner below it.
 * - **Ready State**: shows the geolocation item, followed by the saved addresses
 * list and the recent searches list.
 *
 * @param state one address autocomplete UI state
 * @param clickListeners one address autocomplete click listeners
 * @param countryCode country code passed on to the address items
 * @param modifier composable modifier
 */
@Composable
internal fun SavedAndRecentAddressesLists(
    state: OneAddressAutocompleteState,
    clickListeners: OneAddressAutocompleteClickListeners,
    countryCode: CountryCode,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Only the branch matching the current visibility is composed, so a state change removes
        // the previous branch's content from the composition.
        when (state.oneAddressAutocompleteListVisibility) {
            AutocompleteState.Empty -> {
                Text(
                    modifier = Modifier
                        .padding(horizontalPaddingValues())
                        .padding(top = JetThemeValues.spacings.regular)
                        .testTag("TAG_LOCATION_SEARCH_DESCRIPTION"),
                    text = stringResource(R.string.one_address_autocomplete_description),
                    color = JetThemeValues.colors.textSecondary,
                    style = JetThemeValues.typography.displayLarge
                )
                PieDivider(
                    modifier = Modifier
                        .padding(horizontalPaddingValues())
                        .padding(top = JetThemeValues.spacings.getSixtyFour().dp)
                        .testTag("TAG_LOCATION_DIVIDER")
                )
                // Here the geolocation row sits below the divider, while in the Loading branch it
                // sits above the spinner. In both branches it is outside any lazy list, so it does
                // not scroll.
                GeoLocationItem(state, clickListeners.onUseYourLocationClicked)
            }
            AutocompleteState.Loading -> {
                GeoLocationItem(state, clickListeners.onUseYourLocationClicked)
                PieSpinner(
                    size = SpinnerSize.Medium,
                    variant = ThirdPartyButtonVariant.Secondary,
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .padding(top = JetThemeValues.spacings.getSixtyFour().dp)
                )
            }
            AutocompleteState.Ready -> {
                LazyColumn(
                    modifier = Modifier
                        .testTag("TAG_SAVED_AND_RECENT_ADDRESSES_LIST"),
                ) {
                    // Wrapping the row in an item makes it scroll with the address lists. When
                    // geolocation is disabled, this item still exists but draws nothing.
                    item {
                        GeoLocationItem(state, clickListeners.onUseYourLocationClicked)
                    }
                    // The call order sets the on-screen order, so saved addresses always appear
                    // above recent searches.
                    addSavedAddresses(state, clickListeners, countryCode)
                    addRecentSearches(state, clickListeners, countryCode)
                }
            }
        }
    }
}

/**
 * Adds the recent searches section to the lazy list, using fields read from the state. It is
 * marked selected only when the last selected item was not a saved address. For example, if
 * isLastSelectedItemSaved is true, saved addresses get isSelected true and recent searches get
 * false, so at most one section is marked.
 */
private fun LazyListScope.addRecentSearches(
    state: OneAddressAutocompleteState,
    clickListeners: OneAddressAutocompleteClickListeners,
    countryCode: CountryCode
) {
    if (state.recentSearches.isNotEmpty()) {
        addRecentSearchItems(
            recentSearches = state.recentSearches,
            onRecentSearchItemSelected = clickListeners.onRecentSearchItemSelected,
            onDeleteRecentSearchItemSelected = clickListeners.onDeleteRecentSearchItemSelected,
            onEditRecentSearchClicked = clickListeners.onEditRecentSearchesClicked,
            isSelected = !state.isLastSelectedItemSaved,
            isEditing = state.isEditingRecentSearches,
            countryCode = countryCode,
            isDisplayLinesEnabled = state
                .isLocationDisplayAddressLinesFeatureEnabled
        )
    }
}

/**
 * Adds the saved addresses section with the complementary selection flag. It adds nothing when
 * there are no saved addresses, in which case the Ready list may hold only the geolocation row and
 * recent searches.
 */
private fun LazyListScope.addSavedAddresses(
    state: OneAddressAutocompleteState,
    clickListeners: OneAddressAutocompleteClickListeners,
    countryCode: CountryCode
) {
    if (state.savedAddresses.isNotEmpty()) {
        savedAddressesList(
            consumerAddresses = state.savedAddresses,
            onSavedAddressItemSelected = clickListeners.onSavedAddressItemSelected,
            isSelected = state.isLastSelectedItemSaved,
            isExpanded = state.isSavedAddressesExpanded,
            onShowAllButtonClicked = clickListeners.onShowAllButtonClicked,
            countryCode = countryCode,
            isRecentSearchesEmpty = state.recentSearches.isEmpty()
        )
    }
}

/**
 * Shows the geolocation component with theme spacing below it, taking its loading flag and preview
 * address from the state.
 */
@Composable
private fun GeoLocationItem(
    state: OneAddressAutocompleteState,
    onGeoLocationClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // With geolocation disabled, nothing is emitted. The Empty layout then shows only the
    // description and divider, and the Loading layout shows only the spinner.
    if (state.geolocationEnabled) {
        GeoLocationComponent(
            isLoading = state.isResolvingLocation,
            geocodedAddress = state.reverseGeocodingPreviewAddress,
            onUseYourLocationClicked = onGeoLocationClick,
            modifier = modifier
                .padding(bottom = JetThemeValues.spacings.getFiftySix().dp)
                .testTag("TAG_GEO_LOCATION_COMPONENT"))
    }
}
