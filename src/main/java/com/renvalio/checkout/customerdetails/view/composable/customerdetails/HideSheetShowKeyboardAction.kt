package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import androidx.compose.material3.SheetState
import androidx.compose.ui.platform.SoftwareKeyboardController

/**
 * Either argument may be null, and its step is then skipped. show() runs only after hide() returns.
 */
private suspend fun hideSheetShowKeyboardAction(
    sheetState: SheetState?,
    controller: SoftwareKeyboardController?,
) {
    sheetState?.hide()
    controller?.show()
}
