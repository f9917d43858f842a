/*
 * Pairs sheet visibility with optional content; by default the sheet is hidden and empty.
 */
package model

data class ProgressBarBottomSheetUiState(
    val isSheetVisible: Boolean = false,
    val sheetContent: ProgressBarBottomSheetUiModel? = null
)
