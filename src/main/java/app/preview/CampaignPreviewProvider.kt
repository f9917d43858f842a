/*
 * Supplies Compose previews with exactly one CampaignPreview; the getter builds a fresh sequence
 * on every read.
 */
package app.preview

import androidx.compose.ui.tooling.preview.PreviewParameterProvider

class CampaignPreviewProvider : PreviewParameterProvider<CampaignPreview> {
    override val values: Sequence<CampaignPreview>
        get() = sequenceOf(
            CampaignPreview()
        )
}
