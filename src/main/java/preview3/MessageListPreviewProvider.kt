/*
 * Supplies Compose previews with one standard message-list fixture as their only parameter value.
 */
package preview3

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import model.ItemRecommendationsUiModel

class MessageListPreviewProvider : PreviewParameterProvider<List<ItemRecommendationsUiModel>> {
    override val values = listOf(standardMessagesFixture()).asSequence()
}
