/*
 * Holds a composable lambda showing SearchResultsInfoDialogLayout with two empty callbacks.
 */
package com.renvalio.serp.screen.ui.composable

import androidx.compose.runtime.Composable

object SearchResultsInfoDialogLayoutSingletons {
    val dialogContent: @Composable () -> Unit = {
        SearchResultsInfoDialogLayout(
            { },
            { })
    }
}
