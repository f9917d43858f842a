/*
 * Holds two ready-made composable lambdas that show the country-switch dialogs with fixed UK
 * arguments. Every dialog callback is a reference to a private function with an empty body, so the
 * dialogs render but their buttons change nothing.
 */
package com.renvalio.location.oneaddressautocomplete.composable

import androidx.compose.runtime.Composable
import app.auth.token.AuthenticatedUser.GuestUser
import app.config2.Country
import app.config2.CountryCode
import app.network.Cuisine2
import com.renvalio.location.oneaddressautocomplete.AddressSource

object ErrorDialogComposables {
    /**
     * The non-JE dialog takes a Country value and a literal link string, while the JE dialog below
     * takes a CountryCode plus user, source and reopen settings.
     */
    val nonJeDialog: @Composable () -> Unit = {
        SwitchToNonJECountryDialog(
            countryNameRes = Cuisine2.canonical_uk,
            countryCode = Country.UK,
            link = "link",
            onSwitchToNonJECountryCancelled = ::dismissNonJeDialog,
            onSwitchToNonJECountryConfirmed = ::ignoreLinkClick
        )
    }

    val jeDialog: @Composable () -> Unit = {
        SwitchToJECountryDialog(
            countryNameRes = Cuisine2.canonical_uk,
            countryCode = CountryCode.UK,
            userCategory = GuestUser,
            onSwitchToJECountryCancelled = ::dismissJeDialog,
            onSwitchToJECountryConfirmed = ::ignoreCountrySelection,
            addressSource = AddressSource.NONE,
            canReopen = false,
        )
    }

    /**
     * The parameter exists only so this reference fits the dialog's confirmed-callback type; the
     * link passed in is discarded.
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

    /**
     * Matches the JE dialog's two-argument confirm callback; both the chosen code and the address
     * source are ignored.
     */
    private fun ignoreCountrySelection(countryCode: CountryCode, source: AddressSource) {
        //no-op
    }
}
