package com.renvalio.location.oneaddressautocomplete.composable

import androidx.compose.runtime.Composable

/**
 * Each lambda is built once when the object initialises, so every use gets the same instance.
 */
internal object AddYourAddressManuallyComponentSingletons {
    // Cached lambda showing the add-address-manually component with a no-op callback
    val addYourAddressManuallyLambda: @Composable () -> Unit = { AddYourAddressManuallyComponent { noOp() } }

    /**
     * Any callback from the component is ignored here.
     */
    private fun noOp() {
        // no-op
    }
}
