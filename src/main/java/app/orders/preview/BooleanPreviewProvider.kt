/*
 * Supplies true and then false, so a preview bound to it runs once for each flag value.
 */
package app.orders.preview

import androidx.compose.ui.tooling.preview.PreviewParameterProvider

internal class BooleanPreviewProvider : PreviewParameterProvider<Boolean> {
    override val values: Sequence<Boolean> = sequenceOf(true, false)
}
