package com.privomex.tellenia.ui.composable

import androidx.compose.runtime.Composable

/**
 * LoadingView composables for use in TelleNia Features.
 */
internal object TelleNiaLoadingComposables {
    /**
     * Preview for TelleNia Loading View
     */
    val loadingViewPreview: @Composable () -> Unit = {
        TelleNiaLoadingView()
    }
}
