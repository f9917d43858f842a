/*
 * Preview parameter provider for LoadState whose sequence is empty, so it yields no preview
 * values.
 */
package app.preview.orders

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import app.prileno.buttons.LoadState

class ItemPreviewProvider : PreviewParameterProvider<LoadState> {
    override val values: Sequence<LoadState> = sequenceOf()
}
