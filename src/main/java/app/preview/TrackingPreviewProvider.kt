/*
 * Supplies Compose previews with one default TrackingPreview; the getter builds a fresh sequence
 * on every read.
 */
package app.preview

import androidx.compose.ui.tooling.preview.PreviewParameterProvider

class TrackingPreviewProvider : PreviewParameterProvider<TrackingPreview> {
    override val values: Sequence<TrackingPreview>
        get() = sequenceOf(
            TrackingPreview()
        )
}
