/*
 * Gives Compose previews a single default PromotionDetailsPreviewState, so each annotated preview
 * renders once.
 */
package app.preview2

import androidx.compose.ui.tooling.preview.PreviewParameterProvider

internal class PromotionDetailsPreviewProvider : PreviewParameterProvider<PromotionDetailsPreviewState> {

    override val values: Sequence<PromotionDetailsPreviewState> = sequenceOf(PromotionDetailsPreviewState())
}
