/*
 * Gives Compose previews a single default PromotionDescriptionPreviewState, so each annotated
 * preview renders once.
 */
package app.preview2

import androidx.compose.ui.tooling.preview.PreviewParameterProvider

internal class PromotionDescriptionPreviewProvider : PreviewParameterProvider<PromotionDescriptionPreviewState> {

    override val values: Sequence<PromotionDescriptionPreviewState> =
        sequenceOf(PromotionDescriptionPreviewState())
}
