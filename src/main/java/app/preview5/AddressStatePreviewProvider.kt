/*
 * Feeds Compose previews one DisplayCustomerDetails from VanillaAddressStatePreviewProvider; the
 * getter builds a new sequence on each read.
 */
package app.preview5

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import app.checkout.DisplayCustomerDetails

class AddressStatePreviewProvider : PreviewParameterProvider<DisplayCustomerDetails> {
    override val values: Sequence<DisplayCustomerDetails>
        get() = sequenceOf(
            VanillaAddressStatePreviewProvider.provideAddressState(),
        )
}
