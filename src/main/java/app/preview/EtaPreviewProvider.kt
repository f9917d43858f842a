/*
 * Supplies Compose previews with exactly one EtaPreview; the getter builds a fresh sequence on
 * every read.
 */
package app.preview

import androidx.compose.ui.tooling.preview.PreviewParameterProvider

class EtaPreviewProvider : PreviewParameterProvider<EtaPreview> {
    override val values: Sequence<EtaPreview>
        get() = sequenceOf(
            EtaPreview()
        )
}
