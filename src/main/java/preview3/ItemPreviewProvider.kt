/*
 * Supplies Compose previews with one item-with-deal fixture, exposed as a single-element parameter
 * sequence.
 */
package preview3

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import app.menu.dealvariation.ItemImageDealVariationUiModel

class ItemPreviewProvider : PreviewParameterProvider<ItemImageDealVariationUiModel> {
    override val values = listOf(itemWithDealUiModelFixture()).asSequence()
}
