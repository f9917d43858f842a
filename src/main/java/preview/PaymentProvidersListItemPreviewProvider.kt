package preview

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import app.checkout.cash.DisplayPaymentMethod
import app.checkout.cash.DisplayPaymentSelection
import app.checkout.cash.PaymentPartnerUiModel
import app.payment3.PaymentMethodItem

/** A cash option card, selected and not selected. */
internal class PaymentProvidersListItemPreviewProvider : PreviewParameterProvider<PreviewState> {

    private val cash = DisplayPaymentMethod(
        paymentType = "cash",
        displayName = "Cash",
        choiceId = "",
        subtitle = "",
        iconUrl = "",
        source = PaymentMethodItem.PaymentSource.AVAILABLE,
    )

    override val values: Sequence<PreviewState> = sequenceOf(
        PreviewState(PaymentPartnerUiModel(paymentOptions = listOf(cash)), cash, DisplayPaymentSelection(), isSelected = true),
        PreviewState(PaymentPartnerUiModel(paymentOptions = listOf(cash)), cash, DisplayPaymentSelection(), isSelected = false),
    )
}
