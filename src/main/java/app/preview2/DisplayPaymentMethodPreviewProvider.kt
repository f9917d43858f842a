/*
 * Feeds Compose previews a DisplayPaymentMethod parameter sequence, which is empty here.
 */
package app.preview2

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import app.checkout.cash.DisplayPaymentMethod

internal class DisplayPaymentMethodPreviewProvider : PreviewParameterProvider<DisplayPaymentMethod> {

    override val values: Sequence<DisplayPaymentMethod> = emptySequence()
}
