/*
 * Gives previews a single stub value, so each preview that uses it renders once.
 */
package rewards.tiles.preview

import androidx.compose.ui.tooling.preview.PreviewParameterProvider

class TilesPreviewProvider : PreviewParameterProvider<TilesPreviewStub> {
    override val values: Sequence<TilesPreviewStub>
        get() = sequenceOf(TilesPreviewStub())
}
