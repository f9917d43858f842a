package preview

import app.checkout.cash.DisplayPaymentMethod
import app.checkout.cash.DisplayPaymentSelection
import app.checkout.cash.PaymentPartnerUiModel

/** One payment option card as its preview shows it: the options, the method, the selection and whether it is selected. */
internal data class PreviewState(
    val partner: PaymentPartnerUiModel,
    val paymentMethod: DisplayPaymentMethod,
    val displayPaymentSelection: DisplayPaymentSelection,
    val isSelected: Boolean,
)
