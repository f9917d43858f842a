package com.renvalio.location.oneaddressautocomplete.composable

import androidx.compose.runtime.Composable
import app.auth.token.User.GuestUser
import app.config2.Country
import app.config2.CountryCode
import app.network.Cuisine2
import com.renvalio.location.oneaddressautocomplete.AddressSource

/**
 * Dialogs built with fixed UK arguments and callbacks that do nothing, so they can be shown
 * without any screen state behind them.
 */
object ErrorDialogComposables {
    val nonJeDialog: @Composable () -> Unit = {
        SwitchToNonJECountryDialog(
            country = Cuisine2.canonical_uk,
            countryInfo = Country.UK,
            link = "link",
            onDismiss = ::dismissNonJeDialog,
            onConfirm = ::ignoreLinkClick
        )
    }

    val jeDialog: @Composable () -> Unit = {
        SwitchToJECountryDialog(
            isLoading = false,
            canonical = Cuisine2.canonical_uk,
            countryCode = CountryCode.UK,
            user = GuestUser,
            onDismiss = ::dismissJeDialog,
            onConfirm = ::ignoreCountrySelection,
            source = AddressSource.NONE
        )
    }

    /**
     * Each parameter list must match the callback type the dialog expects for the method reference
     * to compile. The values passed in are ignored.
     */
    private fun ignoreLinkClick(link: String) {
        //no-op
    }

    private fun dismissNonJeDialog() {
        //no-op
    }

    private fun dismissJeDialog() {
        //no-op
    }

    private fun ignoreCountrySelection(countryCode: CountryCode, source: AddressSource) {
        //no-op
    }
}
