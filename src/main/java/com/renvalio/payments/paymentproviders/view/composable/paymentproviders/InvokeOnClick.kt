package com.renvalio.payments.paymentproviders.view.composable.paymentproviders

import app.checkout.cash.CashComposition
import app.checkout.cash.DisplayPaymentMethod
import app.checkout.cash.DisplayPaymentSelection
import app.checkout.events.PaymentSheetEvent
import payments.ui.DropdownData

/**
 * Confirms the chosen payment method: the checkout receives it as its new payment selection
 * ([PaymentSheetEvent.PaymentConfirmed]). A choice picked from the method's list (a bank, say)
 * replaces the method's own choice; the one-click box sets whether the details are kept. The three
 * flags carry the selection's membership flags over to the new selection (the monthly and 90-day
 * delivery memberships and the card-required information). Nothing is sent when no method is chosen.
 */
internal fun invokeOnClick(
    displayPaymentMethod: DisplayPaymentMethod?,
    paymentChoice: DropdownData,
    isOneClickPaymentChecked: Boolean,
    onUiAction: (PaymentSheetEvent) -> Unit,
    isProceed: Boolean = false,
    contactPreferenceEnabled: Boolean = false,
    partnerSplitBill: Boolean = false,
    wasBillSplitNotChecked: Boolean = false,
    cashComposition: CashComposition? = null,
) {
    val method = displayPaymentMethod ?: return
    val hasChoice = paymentChoice.id.isNotEmpty()
    onUiAction(
        PaymentSheetEvent.PaymentConfirmed(
            DisplayPaymentSelection(
                paymentType = method.paymentType,
                displayName = method.displayName,
                choiceId = if (hasChoice) paymentChoice.id else method.choiceId,
                choiceName = if (hasChoice) paymentChoice.name else "",
                behaviour = method.behaviour,
                iconUrl = method.iconUrl,
                fee = method.transactionFees,
                isOnlinePayment = method.isOnlinePayment,
                isTippingForPaymentAllowed = method.isTippingForPaymentAllowed,
                hasNoServiceFeeForPayment = method.hasNoServiceFeeForPayment,
                hasOneClickPaymentDetails = isOneClickPaymentChecked,
                supportsOneClickPayment = method.supportsOneClickPayment,
                isNewPaymentMethod = method.isNewPaymentMethod,
                source = method.source.value,
                hasActiveMonthlyDeliverySubscription = partnerSplitBill,
                hasActive90DaysDeliverySubscription = wasBillSplitNotChecked,
                shouldShowCreditCardMembershipInformation = contactPreferenceEnabled,
                cashComposition = cashComposition,
            ),
        ),
    )
}
