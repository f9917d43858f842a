/*
 * Decides which payment selection to show after a cart update that involves a one-time purchase.
 * Removal keeps the last selection but clears its subscription and tokenizable flags. Addition
 * either picks a membership payment method through PaymentTypeSelector when a subscription is
 * involved, or marks the last selection as tokenizable. Any other update type returns the last
 * selection unchanged.
 */
package app.payments.usecase

import app.checkout.cash.DisplayPaymentSelection
import checkout.update.UpdateType
import app.payment3.PaymentInfo
import app.payment3.PaymentMethodItem
import payments.mapping.PaymentTypeSelector

class MembershipPaymentOptionResolver(
    private val availableMembershipPaymentOptionMapper: PaymentTypeSelector,
) {
    fun updatePaymentOption(
        paymentInfo: PaymentInfo?,
        updateType: UpdateType,
        lastSelectedPaymentOption: DisplayPaymentSelection,
        isSubscription: Boolean,
    ): DisplayPaymentSelection? = when (updateType) {
        UpdateType.ONE_TIME_PURCHASE_REMOVE -> {
            lastSelectedPaymentOption.copy(
                isSubscription = false,
                isTokenizable = false,
            )
        }

        UpdateType.ONE_TIME_PURCHASE_ADD -> {
            // When isSubscription is true, the last selection is discarded; if the selector
            // returns null, the whole result is null.
            if (isSubscription) {
                val paymentOption = availableMembershipPaymentOptionMapper.selectPaymentType(
                    paymentInfo?.options?.availablePaymentTypes,
                    paymentInfo?.options?.savedPaymentTypes,
                )
                toPaymentOption(paymentOption)
            } else {
                lastSelectedPaymentOption.copy(
                    isSubscription = false,
                    isTokenizable = true,
                )
            }
        }

        else -> lastSelectedPaymentOption
    }

    /**
     * Builds a subscription selection from a payment method item: a blank choiceName falls back to
     * subtitle, and a missing fee becomes 0.0. The result is marked as a subscription, not
     * primary, not tokenizable, and supporting intent.
     */
    private fun toPaymentOption(availableMembershipPaymentType: PaymentMethodItem?): DisplayPaymentSelection? {
        return availableMembershipPaymentType?.let { item ->
            DisplayPaymentSelection(
                paymentType = item.paymentType,
                displayName = item.displayName,
                choiceId = item.choiceId,
                choiceName = item.choiceName.ifBlank { item.subtitle },
                iconUrl = item.iconUrl,
                fee = item.fee?.value ?: 0.0,
                isOnlinePayment = item.isOnlinePayment,
                isTippingForPaymentAllowed = item.isTippingForPaymentAllowed,
                hasNoServiceFeeForPayment = item.hasNoServiceFeeForPayment,
                hasOneClickPaymentDetails = item.hasOneClickPaymentDetails,
                supportsOneClickPayment = item.supportsOneClickPayment,
                isPrimary = false,
                source = item.source.value,
                supportsIntent = true,
                isTokenizable = false,
                isSubscription = true,
            )
        }
    }
}
