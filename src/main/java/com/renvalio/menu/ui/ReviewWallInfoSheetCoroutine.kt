/*
 * Hides the bottom sheet held by the given state.
 */
package com.renvalio.menu.ui

import com.privomex.widgets.legacy.ui.BottomSheetState

private suspend fun hideReviewWallInfoSheet(bottomSheetState: BottomSheetState) {
    bottomSheetState.hide()
}
