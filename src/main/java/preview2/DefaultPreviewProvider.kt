/*
 * Declares a preview item made of four strings but provides an empty sequence, so no preview items
 * are produced.
 */
package preview2

import androidx.compose.ui.tooling.preview.PreviewParameterProvider

internal class DefaultPreviewProvider : PreviewParameterProvider<DefaultPreviewProvider.PreviewItem> {

    override val values: Sequence<PreviewItem> = emptySequence()

    data class PreviewItem(
        val add: String,
        val fileName: String,
        val platformId: String,
        val locale: String,
    )
}
