/*
 * Feeds Compose previews one DisplayCustomerDetails from VanillaCheckoutStatePreviewProvider; the
 * getter builds a new sequence on each read.
 */
package app.preview5

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import app.checkout.DisplayCustomerDetails

class CheckoutStatePreviewProvider : PreviewParameterProvider<DisplayCustomerDetails> {
    override val values: Sequence<DisplayCustomerDetails>
        get() = sequenceOf(
            VanillaCheckoutStatePreviewProvider.provideCheckoutState(),
        )
}
