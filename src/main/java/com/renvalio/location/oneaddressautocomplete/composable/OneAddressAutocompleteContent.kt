/*
 * Builds the address autocomplete screen body as one column: an optional scheduled date row, the
 * search field, a body area chosen from the state, and an optional sign-in prompt.
 * OneAddressAutocompleteContent reads the state and passes fields and click listeners down to each
 * child. OneAddressAutocompleteStateContent picks the body: similar addresses, a loading shimmer,
 * suggestions, an error screen, or the saved and recent lists. Nothing here holds state of its
 * own; the typed text lives in the caller's TextFieldState, and changes go out through
 * onAddressSearchChanged.
 */
package com.renvalio.location.oneaddressautocomplete.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.foundation.text.input.rememberTextFieldState
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import app.config2.CountryCode
import app.theme.JetBridgeTheme
import app.theme3.JetThemeValues
import com.renvalio.location.oneaddressautocomplete.GetDisplayCountryFromCountryCodeUseCase
import com.renvalio.location.oneaddressautocomplete.OneAddressAutocompleteClickListeners
import com.renvalio.location.oneaddressautocomplete.OneAddressAutocompleteState
import resources.R
import places.UiError
import preview2.AddressAutocompletePreviewProvider

@Composable
internal fun OneAddressAutocompleteContent(
    state: OneAddressAutocompleteState,
    onAddressSearchChanged: (String) -> Unit,
    clickListeners: OneAddressAutocompleteClickListeners,
    countryCode: CountryCode,
    textFieldState: TextFieldState,
    modifier: Modifier = Modifier
) {
    // This is resolved on every composition, even when the scheduled row is hidden, because
    // stringResource can only be called from composable code. It is the label shown when no
    // confirmed date and time has been formatted yet.
    val selectedDate = stringResource(id = R.string.selected_date_on_location_widget_title)
    // This is true only when the display country is the UnsupportedCountryCode result. It pushes
    // the body into the search branch even when the user isn't typing, so the unsupported-country
    // error can be reached.
    val isUnsupportedCountry = state.displayCountryCode ==
        GetDisplayCountryFromCountryCodeUseCase.CountryResult.UnsupportedCountryCode

    Column(
        modifier = modifier
            .background(color = JetThemeValues.colors.surface)
            .padding(
                top = if (state.isSelectedScheduledTimeEnabled) {
                    JetThemeValues.spacings.large
                } else {
                    JetThemeValues.spacings.small
                }
            )
            .fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start
    ) {
        if (state.isSelectedScheduledTimeEnabled) {
            // formattedConfirmedDateTime is null until a time is confirmed. Until then the row
            // shows the selectedDate title instead.
            ScheduledDateAndTimeContent(
                onScheduleClick = clickListeners.onScheduleClick,
                scheduledDateTimeString = state.dateTimePickerBottomSheetState.formattedConfirmedDateTime ?: selectedDate
            )
        }

        AddressSearchField(
            state = state,
            onTrailingIconClicked = clickListeners.onTrailingIconClicked,
            onAddressSearchChanged = onAddressSearchChanged,
            textFieldState = textFieldState
        )
        // weight(1f) gives the body all the height left after the other children, which keeps the
        // sign-in prompt at the bottom. The same state object is passed as both state and
        // savedAndRecentState, and the same listeners object as both clickListeners and
        // listClickListeners.
        OneAddressAutocompleteStateContent(
            savedAndRecentState = state,
            modifier = Modifier.weight(1f),
            state = state,
            isUnsupportedCountry = isUnsupportedCountry,
            clickListeners = clickListeners,
            countryCode = countryCode,
            listClickListeners = clickListeners
        )
        // The sign-in prompt shows only while the user is not searching and the feature flag is
        // on.
        if (!state.isUserSearching && state.isSignInToSeeYourAddressEnabled) {
            SignInToSeeYourAddressComponent(
                modifier = Modifier,
                onSignInToSeeYourAddressClicked = clickListeners.onSignInToSeeYourAddressClick
            )
        }
    }
}

@Composable
private fun OneAddressAutocompleteStateContent(
    state: OneAddressAutocompleteState,
    isUnsupportedCountry: Boolean,
    savedAndRecentState: OneAddressAutocompleteState,
    clickListeners: OneAddressAutocompleteClickListeners,
    countryCode: CountryCode,
    listClickListeners: OneAddressAutocompleteClickListeners,
    modifier: Modifier = Modifier,
) {
    // fillMaxHeight is applied first, and the caller's modifier is chained after it, so the
    // parent's weight still controls the final height.
    Column(
        modifier = Modifier
            .fillMaxHeight()
            .then(modifier),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Order matters here: the first matching branch wins. The saved and recent lists appear
        // only when the user isn't searching and the country is supported.
        when {
            // This inner when has no else branch. For example, while searching with a supported
            // country, no fetch running, no suggestions and no error, nothing is drawn.
            state.isUserSearching || isUnsupportedCountry -> when {
                // Geocoding suggestions take priority over normal suggestions, loading and errors
                // whenever any are present.
                state.geocodingSuggestions.isNotEmpty() -> SimilarAddressesList(
                    geocodingSuggestions = state.geocodingSuggestions,
                    onSimilarAddressSelected = listClickListeners.onSimilarAddressSelected
                )
                // This is the loading case: a fetch is running and there are no suggestions yet.
                // The shimmer list ignores taps until real suggestions arrive.
                !state.isNotGettingSuggestions && state.suggestions.isEmpty() -> {
                    AddressSuggestionsList(
                        onAddressSuggestionSelected = { }, // it will just ignore the click until suggestions fetched
                        onSignInToAddYourAddressClicked = clickListeners.onSignInToAddYourAddressClick,
                        onAddYourAddressClicked = clickListeners.onAddYourAddressClick,
                        shouldShowShimmer = true,
                        modifier = Modifier.testTag("TAG_SUGGESTIONS_LIST_SHIMMER"),
                        showSignIn = state.isSignInToAddYourAddressEnabled,
                        showAddYourAddress = state.isAddYourAddressEnabled
                    )
                }
                state.suggestions.isNotEmpty() -> AddressSuggestionsList(
                    suggestions = state.suggestions,
                    onAddressSuggestionSelected = listClickListeners.onAddressSuggestionSelected,
                    onSignInToAddYourAddressClicked = clickListeners.onSignInToAddYourAddressClick,
                    onAddYourAddressClicked = clickListeners.onAddYourAddressClick,
                    shouldShowShimmer = false,
                    modifier = Modifier.testTag("TAG_SUGGESTIONS_LIST"),
                    showSignIn = state.isSignInToAddYourAddressEnabled,
                    showAddYourAddress = state.isAddYourAddressEnabled
                )
                // The autocomplete error shows only when both suggestion lists are empty and no
                // fetch is running.
                state.autocompleteError != null -> UIErrorScreen(
                    error = state.autocompleteError,
                    onTryAgainButtonClicked = listClickListeners.onTryAgainButtonClicked,
                    onTryAnotherAddressButtonClicked = listClickListeners.onTryAnotherAddressButtonClicked,
                    onSignInToAddYourAddressClicked = clickListeners.onSignInToAddYourAddressClick,
                    onAddYourAddressClicked = clickListeners.onAddYourAddressClick,
                    showSignIn = state.isSignInToAddYourAddressEnabled,
                    showAddYourAddress = state.isAddYourAddressEnabled
                )
                // This is the fallback for an unsupported country. Trace: not searching,
                // unsupported, no suggestions of either kind, isNotGettingSuggestions true and no
                // autocompleteError leads to the UnsupportedCountry error screen.
                isUnsupportedCountry -> UIErrorScreen(
                    error = UiError.UnsupportedCountry,
                    onTryAgainButtonClicked = listClickListeners.onTryAgainButtonClicked,
                    onTryAnotherAddressButtonClicked = listClickListeners.onTryAnotherAddressButtonClicked,
                    onSignInToAddYourAddressClicked = clickListeners.onSignInToAddYourAddressClick,
                    onAddYourAddressClicked = clickListeners.onAddYourAddressClick,
                    showSignIn = state.isSignInToAddYourAddressEnabled,
                    showAddYourAddress = state.isAddYourAddressEnabled
                )
            }
            else -> SavedAndRecentAddressesLists(
                state = savedAndRecentState,
                clickListeners = clickListeners,
                countryCode = countryCode
            )
        }
    }
}

@Composable
internal fun horizontalPaddingValues(): PaddingValues {
    return PaddingValues(horizontal = JetThemeValues.spacings.medium)
}

@Preview()
@Composable
private fun OneAddressAutocompleteContentPreview(
    @PreviewParameter(AddressAutocompletePreviewProvider::class) state: OneAddressAutocompleteState
) {
    JetBridgeTheme(true) {
        Surface {
            // Each state from AddressAutocompletePreviewProvider is rendered with its shared
            // callbacks, a UK country code and a fresh empty text field state.
            OneAddressAutocompleteContent(
                state = state,
                onAddressSearchChanged = { },
                clickListeners = AddressAutocompletePreviewProvider.callbacks,
                countryCode = CountryCode.UK,
                textFieldState = rememberTextFieldState(),
            )
        }
    }
}
