package com.privomex.vouchers.composable

import com.privomex.pie2.components.PieToastHostState
import com.privomex.pie2.components.Severity
import com.privomex.vouchers.VouchersViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Shows a success toast with [message] in [scope] and resets the redemption UI state.
 *
 * @param model view model
 */
internal fun redeemResetCoroutine(
    scope: CoroutineScope,
    model: VouchersViewModel,
    toastHostState: PieToastHostState,
    message: String,
) {
    // launch returns at once, so the toast is shown on its own coroutine.
    scope.launch {
        toastHostState.showToast(
            message = message,
            variant = Severity.SeverityFull.Success,
        )
    }
    // Runs without waiting for the toast, so the state resets while the toast may still show.
    model.resetRedemptionUiState()
}
