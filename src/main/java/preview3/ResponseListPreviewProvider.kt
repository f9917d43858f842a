/*
 * Supplies Compose previews with a single standard customization-list fixture, exposed as a
 * one-element sequence.
 */
package preview3

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import model.ProductCustomizationUiModel

class ResponseListPreviewProvider : PreviewParameterProvider<List<ProductCustomizationUiModel>> {
    override val values = listOf(standardRecommendationsFixture()).asSequence()
}
