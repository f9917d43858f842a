package com.renvalio.location.oneaddressautocomplete.composable

import androidx.compose.foundation.text.input.rememberTextFieldState
import androidx.compose.runtime.Composable
import autocomplete.AutocompleteSettings
import app.config2.CountryCode
import com.renvalio.location.oneaddressautocomplete.OneAddressAutocompleteState
import form.FormState

/**
 * screenLambda is always the same lambda instance. Each run builds a new
 * OneAddressAutocompleteState, while the text field state is remembered across recompositions.
 */
object OneAddressAutocompleteSingletons {

    /**
     * A single shared instance of a composable lambda that shows the autocomplete components
     */
    @Suppress("ComposeNamingFunction","ComposeComposableModifier")
    val screenLambda: @Composable () -> Unit = {
        showOneAddressAutocompleteComponents(
            state = OneAddressAutocompleteState(formState = FormState()),
            {},
            {},
            {},
            AutocompleteSettings.create(),
            startInFullScreen = false,
            CountryCode.DE,
            rememberTextFieldState(),
        )
    }
}
