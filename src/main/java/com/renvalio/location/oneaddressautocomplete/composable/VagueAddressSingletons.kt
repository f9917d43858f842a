package com.renvalio.location.oneaddressautocomplete.composable

import androidx.compose.runtime.Composable

// Shared composable content showing a VagueAddress with sample values.
internal object VagueAddressSingletons {
    /**
     * Held as a property so callers share one lambda instance whose handlers do nothing.
     */
    internal val composableLambda: @Composable () -> Unit = {
        VagueAddress(
            { onClickNoOp() },
            "query",
            "b21",
            { ignoreQuery(it) },
            false,
        )
    }

    private fun onClickNoOp() {
        // no-op
    }

    private fun ignoreQuery(query: String) {
        // no-op
    }
}
