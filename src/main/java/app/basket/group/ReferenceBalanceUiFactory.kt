/*
 * Builds a participant's share-my-balance prompt from the configured payment label and the
 * formatted balance, plus two actions that report the choice through the supplied dispatcher.
 * Nothing is dispatched while building; events fire only when an action runs.
 */
package app.basket.group

import app.basket.events.NoOpEvent3
import app.basket.events.ShareParticipantBalanceAndConfirmOrder
import app.basket.events.UiEventMarker
import app.config2.PaymentLabelConfig
import app.ordering.uimodel.GroupOrderShareMyBalanceUiModel
import currency.CurrencyFormatter

class ReferenceBalanceUiFactory(
    private val lanraLiaLabelConfiguration: PaymentLabelConfig,
    private val moneyFormatter: CurrencyFormatter
) {

    fun createAvailableBalanceModel(
        availableBalance: Double,
        referenceNumber: String?,
        referenceRequired: Boolean,
        isRequiredReferenceNumberErrorShowing: Boolean,
        dispatchUiEvent: (UiEventMarker) -> Unit
    ): GroupOrderShareMyBalanceUiModel {
        // The reference number is captured at build time, so confirming sends that value; the
        // model must be rebuilt to send a new one.
        return GroupOrderShareMyBalanceUiModel(
            lanraLiaLabelConfiguration.get(),
            moneyFormatter.format(availableBalance),
            referenceNumber,
            referenceRequired,
            isRequiredReferenceNumberErrorShowing,
            shareAndConfirmAction = {
                dispatchReferenceNumberChange(dispatchUiEvent, referenceNumber)
            },
            continueWithoutSharingAction = { dispatchEmptyEvent(dispatchUiEvent) }
        )
    }

    private fun dispatchReferenceNumberChange(dispatchUiEvent: (UiEventMarker) -> Unit, referenceNumber: String?) {
        dispatchUiEvent(ShareParticipantBalanceAndConfirmOrder(referenceNumber))
    }

    /**
     * Declining still sends an event, a NoOpEvent3.
     */
    private fun dispatchEmptyEvent(dispatchUiEvent: (UiEventMarker) -> Unit) {
        dispatchUiEvent(NoOpEvent3())
    }
}
