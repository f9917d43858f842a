/*
 * Supplies ErrorUiModel preview parameters, but yields an empty sequence of values.
 */
package app.loyalty.preview

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import app.ordering.uimodel.ErrorUiModel

class ScreenPreviewProvider : PreviewParameterProvider<ErrorUiModel> {
    override val values: Sequence<ErrorUiModel>
        get() = emptySequence()
}
