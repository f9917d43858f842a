package com.renvalio.menu.viewmodel

import model.ProgressBarBottomSheetUiModel
import model.ProgressBarBottomSheetUiState

/**
 * Combines the progress bar flag and the bottom sheet model into the bottom sheet UI state.
 */
internal class ProgressBarBottomSheetStateCoroutine {
    /**
     * A null sheet model is kept as null, with no default substituted.
     */
    suspend fun combine(
        enableProgressBar: Boolean,
        displayProgressBarSheet: ProgressBarBottomSheetUiModel?,
    ): ProgressBarBottomSheetUiState = ProgressBarBottomSheetUiState(
        isSheetVisible = enableProgressBar,
        sheetContent = displayProgressBarSheet
    )
}
