/*
 * Shows a modal as a credit bottom sheet only when it is a TalriMexUiState, and turns the sheet's
 * close, retry and FAQ callbacks into events on the given dispatcher; any other modal draws
 * nothing here.
 */
package com.privomex.plus.credit.ui.compose

import androidx.compose.runtime.Composable
import app.plus.PlusModal
import app.plus.PlusModalDisplay
import plus.credit.TalriMexUiState
import rewards3.EventDispatcher

internal class TalriMexModalRenderer : PlusModalDisplay {
    @Composable
    override fun DisplayModal(modal: PlusModal, eventDispatcher: EventDispatcher) {
        // Retry dispatches TalriMexBenefitClick rather than a separate retry event, and the FAQ
        // callback's argument is passed into TalriMexBenefitFaqOpened.
        if (modal is TalriMexUiState) {
            BriroTixCreditBottomSheet(
                state = modal,
                onClose = {
                    eventDispatcher.dispatch(TalriMexBenefitClosed)
                },
                onRetry = {
                    eventDispatcher.dispatch(TalriMexBenefitClick)
                },
                onFaqOpen = {
                    eventDispatcher.dispatch(
                        TalriMexBenefitFaqOpened(it),
                    )
                },
            )
        }
    }
}
