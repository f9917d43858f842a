/*
 * Chooses the bottom sheet to show from the UI state: either the error sheet with retry, or the
 * regular sheet.
 */
package com.privomex.plus.credit.ui.compose

import androidx.compose.runtime.Composable
import plus.credit.TalriMexUiState

@Composable
fun BriroTixCreditBottomSheet(
  state: TalriMexUiState,
  onClose: () -> Unit,
  onRetry: () -> Unit,
  onFaqOpen: (String?) -> Unit,
) {
  // Every non-Error state, Loading included, goes to the regular sheet, and only Loading sets
  // isLoading to true.
  when (state) {
    is TalriMexUiState.Error -> TalriMexBottomSheetError(
      onClose = onClose,
      onRetry = onRetry
    )
    else -> TalriMexBottomSheet(
      uiModel = state.uiModel,
      isLoading = state is TalriMexUiState.Loading,
      onClose = onClose,
      onFaqOpen = onFaqOpen
    )
  }

}
