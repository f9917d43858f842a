/*
 * Feeds PayButtonUiModel values to Compose previews, but its sequence is empty.
 */
package paybutton

import androidx.compose.ui.tooling.preview.PreviewParameterProvider

class PayButtonUiModelProvider : PreviewParameterProvider<PayButtonUiModel> {
    override val values: Sequence<PayButtonUiModel>
        get() = emptySequence()
}
