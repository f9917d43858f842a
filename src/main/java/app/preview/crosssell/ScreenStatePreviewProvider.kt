/*
 * Provides no preview values: values is always an empty sequence of cross-sell screen states.
 */
package app.preview.crosssell

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import app.crosssell.state.CrossSellScreenState

internal class ScreenStatePreviewProvider : PreviewParameterProvider<CrossSellScreenState> {
    override val values: Sequence<CrossSellScreenState>
        get() = emptySequence()
}
