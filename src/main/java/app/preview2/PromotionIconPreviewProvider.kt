/*
 * Gives Compose previews a single default PromotionIconPreviewState, so each annotated preview
 * renders once.
 */
package app.preview2

import androidx.compose.ui.tooling.preview.PreviewParameterProvider

internal class PromotionIconPreviewProvider : PreviewParameterProvider<PromotionIconPreviewState> {

    override val values: Sequence<PromotionIconPreviewState> = sequenceOf(PromotionIconPreviewState())
}
