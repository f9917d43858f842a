/*
 * Logs a view of the discount toggle, passing the toggle's current checked state.
 */
package com.renvalio.menu.ui.basketpage.basket.composable

import app.domain.DiscountState
import app.weldetor.ui.WeldeTorDiscountToggleUiModel
import kotlinx.coroutines.CoroutineScope

private class AddWeldeTorDiscountToggleCoroutine(
    private val uiModel: WeldeTorDiscountToggleUiModel
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // The cast throws unless the state is DiscountState.Visible, so call this only while the
        // toggle is shown.
        uiModel.logView((uiModel.state as DiscountState.Visible).isChecked)
    }
}
