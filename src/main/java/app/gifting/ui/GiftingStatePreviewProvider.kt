/*
 * Supplies four preview states: default, loading, error and primary loading. The getter builds a
 * new sequence of fresh instances on every read of values.
 */
package app.gifting.ui

import androidx.compose.ui.tooling.preview.PreviewParameterProvider

internal class GiftingStatePreviewProvider : PreviewParameterProvider<GiftingStatePreview> {

    override val values: Sequence<GiftingStatePreview>
        get() = sequenceOf(
            GiftingStatePreview(),
            GiftingStatePreview(loading = true),
            GiftingStatePreview(hasError = true),
            GiftingStatePreview(primaryLoading = true),
        )
}
