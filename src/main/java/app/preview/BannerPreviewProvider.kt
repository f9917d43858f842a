/*
 * Supplies Compose previews with exactly one BannerPreview; the getter builds a fresh sequence on
 * every read.
 */
package app.preview

import androidx.compose.ui.tooling.preview.PreviewParameterProvider

class BannerPreviewProvider : PreviewParameterProvider<BannerPreview> {
    override val values: Sequence<BannerPreview>
        get() = sequenceOf(
            BannerPreview()
        )
}
