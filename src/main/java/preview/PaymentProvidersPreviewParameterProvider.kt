package preview

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import app.checkout.cash.DisplayPaymentMethod
import app.payment3.PaymentMethodItem

/** A saved card with and without its delete icon. */
internal class PaymentProvidersPreviewParameterProvider : PreviewParameterProvider<PaymentProvidersPreviewState> {

    private val savedCard = DisplayPaymentMethod(
        paymentType = "creditcard",
        displayName = "Visa",
        choiceId = "saved-card",
        subtitle = "**** 1234",
        iconUrl = "",
        source = PaymentMethodItem.PaymentSource.SAVED,
    )

    override val values: Sequence<PaymentProvidersPreviewState> = sequenceOf(
        PaymentProvidersPreviewState("", savedCard, showDelete = true),
        PaymentProvidersPreviewState("", savedCard, showDelete = false),
    )
}
