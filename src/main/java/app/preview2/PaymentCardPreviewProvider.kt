/*
 * Gives Compose previews a single default PaymentCardPreviewState, so each annotated preview
 * renders once.
 */
package app.preview2

import androidx.compose.ui.tooling.preview.PreviewParameterProvider

internal class PaymentCardPreviewProvider : PreviewParameterProvider<PaymentCardPreviewState> {

    override val values: Sequence<PaymentCardPreviewState> = sequenceOf(PaymentCardPreviewState())
}
