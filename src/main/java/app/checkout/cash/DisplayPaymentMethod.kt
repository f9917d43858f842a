package app.checkout.cash

import android.os.Parcelable
import app.payment3.PaymentMethodItem
import kotlinx.parcelize.Parcelize

/**
 * Only paymentType, displayName, choiceId, subtitle, iconUrl and source are required. Every flag
 * defaults to false and fees default to 0.0. displayChoice is null when the method offers no
 * choices.
 */
@Parcelize
@Suppress("LongParameterList")
data class DisplayPaymentMethod(
    val paymentType: String,
    val displayName: String,
    val choiceId: String,
    val subtitle: String,
    val displayChoice: DisplayChoice? = null, // Optional choice data for payment methods that have choices
    val behaviour: String = "",
    val iconUrl: String,
    val transactionFees: Double = 0.0,
    val isOnlinePayment: Boolean = false,

    val isTippingForPaymentAllowed: Boolean = false,
    val hasNoServiceFeeForPayment: Boolean = false,

    /**
     * Indicates whether the one-click payment details are present for a payment method
     */
    val hasOneClickPaymentDetails: Boolean = false,
    val supportsOneClickPayment: Boolean = false,

    val isNewPaymentMethod: Boolean = false,
    val source: PaymentMethodItem.PaymentSource,

    val recurringPaymentFirstTimeUser: Boolean = false,
    val formattedCashComposition: String? = null,
    // why the option cannot be chosen (the payment options list neither enables nor preselects it); null when it can
    val disabledReason: String? = null,
    // the method can be used with the basket's deductions (the payment options ask for confirmation when it cannot)
    val supportsDeductions: Boolean = false,
) : Parcelable
