/*
 * Feeds Compose previews one DisplayCustomerDetails from VanillaItemStatePreviewProvider; the
 * getter builds a new sequence on each read.
 */
package app.preview5

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import app.checkout.DisplayCustomerDetails

class ItemStatePreviewProvider : PreviewParameterProvider<DisplayCustomerDetails> {
    override val values: Sequence<DisplayCustomerDetails>
        get() = sequenceOf(
            VanillaItemStatePreviewProvider.provideItemState(),
        )
}
