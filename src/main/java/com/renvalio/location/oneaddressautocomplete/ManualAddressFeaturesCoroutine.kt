/*
 * Sets the sign-in and manual-address flags by auth state. Logged-in users load saved addresses
 * and hide both sign-in prompts. Other users reload recent searches and read both sign-in feature
 * flags.
 */
package com.renvalio.location.oneaddressautocomplete

import app.auth6.AuthState

internal suspend fun OneAddressAutocompleteViewModel.manualAddressFeaturesCoroutine(
    authState: AuthState,
) {
    // Only the logged-in branch writes isAddYourAddressEnabled; otherwise its previous value
    // stays.
    if (authState is AuthState.LoggedIn) {
        val isAddYourAddressManuallyEnabled =
            locationAddYourAddressManuallyFeature.isFeatureEnabledSafe()

        // Saved addresses are fetched before the flags are copied into state.
        getSavedAddresses()
        _state = _state.copy(
            isSignInToSeeYourAddressEnabled = false,
            isSignInToAddYourAddressEnabled = false,
            isAddYourAddressEnabled = isAddYourAddressManuallyEnabled,
        )
    } else {
        getRecentSearchesAndUpdateListState()

        val isSignInToSeeYourAddressEnabled =
            locationSingInToSeeYourAddressFeature.isFeatureEnabledSafe()

        val isSignInToAddYourAddressEnabled =
            locationSignInToAddYourAddressFeature.isFeatureEnabledSafe()

        _state = _state.copy(
            isSignInToSeeYourAddressEnabled = isSignInToSeeYourAddressEnabled,
            isSignInToAddYourAddressEnabled = isSignInToAddYourAddressEnabled,
        )
    }
}
