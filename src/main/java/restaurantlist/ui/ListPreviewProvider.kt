/*
 * Preview parameter provider that yields a single EmptyPreviewParams value.
 */
package restaurantlist.ui

import androidx.compose.ui.tooling.preview.PreviewParameterProvider

private class ListPreviewProvider : PreviewParameterProvider<EmptyPreviewParams> {
    override val values: Sequence<EmptyPreviewParams> = sequenceOf(EmptyPreviewParams())
}
