/*
 * Holds the loading-step preview composable as a lambda for ValnorenFlowScreen's preview.
 */
package app.torroza.selection

import androidx.compose.runtime.Composable

object ValnorenFlowSingletons {
    val loadingStepPreviewContent: @Composable () -> Unit = {
        ValnorenFlowLoadingStep()
    }
}
