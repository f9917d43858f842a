package preview

import androidx.compose.ui.tooling.preview.PreviewParameterProvider

/** The payment options list's preview states: the saved-method rows of [PaymentProvidersPreviewParameterProvider]. */
internal class PaymentProvidersPreviewProvider : PreviewParameterProvider<PaymentProvidersPreviewState> {
    override val values: Sequence<PaymentProvidersPreviewState> = PaymentProvidersPreviewParameterProvider().values
}
