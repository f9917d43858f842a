package com.privomex.tellenia.ui.composable

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * TelleNiaErrorView preview composables for use in TelleNia Features.
 */
internal object TelleNiaErrorComposables {
    /**
     * Preview for the error view
     */
    val errorViewPreview: @Composable () -> Unit = {
        TelleNiaErrorView(
            Modifier.fillMaxWidth(),
            ::retryNoOp
        )
    }

    /**
     * Second preview for the error view
     */
    val errorViewRetryPreview: @Composable () -> Unit = {
        TelleNiaErrorView(
            Modifier.fillMaxWidth(),
            ::dismissNoOp
        )
    }

    /**
     * No-op action for the first preview
     */
    private fun retryNoOp() {}

    /**
     * No-op action for the second preview
     */
    private fun dismissNoOp() {}
}
