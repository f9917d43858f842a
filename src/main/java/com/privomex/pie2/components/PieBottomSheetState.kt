package com.privomex.pie2.components

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Stable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.ui.emptyAction

/** State holder for [PieSheet]. */
@Stable
class PieBottomSheetState(
  private val scope: CoroutineScope,
  val lazyListState: LazyListState,
  private val onClose: () -> Unit,
  val onDismiss: () -> Unit,
  val sheetState: SheetState,
) {
  /** Closes the bottom sheet and optionally calls the specified callbacks. */
  fun closeBottomSheet(
    doBeforeOnClose: () -> Unit = emptyAction,
    doAfterOnClose: () -> Unit = emptyAction,
  ) {
    // The completion handler runs whether hide finishes, throws or is cancelled, so onClose is
    // reached either way, between the two optional callbacks.
    scope
      .launch {
        sheetState.hide()
      }.invokeOnCompletion {
        // regardless of success or failure, call the provided callbacks + the internal onClose callback
        doBeforeOnClose()
        onClose()
        doAfterOnClose()
      }
  }
}
