/*
 * Feeds Compose previews one PreviewItem; each read of values creates a new sequence.
 */
package preview

import androidx.compose.ui.tooling.preview.PreviewParameterProvider

internal class PreviewItemProvider : PreviewParameterProvider<PreviewItem> {
    override val values: Sequence<PreviewItem>
        get() = sequenceOf(PreviewItem())
}
