/*
 * Provides one shared composable lambda that draws the autocomplete components with a new default
 * OneAddressAutocompleteState, no-op search, vague-address and back handlers, the preview
 * provider's click callbacks, a non-compact layout and Germany as the country. Being a val on an
 * object, every caller reuses the same lambda instance, while the text field state is remembered
 * separately in each composition that invokes it.
 */
package com.renvalio.location.oneaddressautocomplete.composable

import androidx.compose.foundation.text.input.rememberTextFieldState
import androidx.compose.runtime.Composable
import app.config2.CountryCode
import com.renvalio.location.oneaddressautocomplete.OneAddressAutocompleteState
import preview2.AddressAutocompletePreviewProvider

object OneAddressAutocompleteSingletons {

    /**
     * A single shared instance of a composable lambda that shows the autocomplete components
     */
    @Suppress("ComposeNamingFunction","ComposeComposableModifier")
    val screenLambda: @Composable () -> Unit = {
        OneAddressAutocompleteComponents(
            state = OneAddressAutocompleteState(),
            onSearchChanged = {},
            onVagueAddressChanged = {},
            onBack = {},
            clickListeners = AddressAutocompletePreviewProvider.callbacks,
            isCompact = false,
            countryCode = CountryCode.DE,
            textFieldState = rememberTextFieldState(),
        )
    }
}
