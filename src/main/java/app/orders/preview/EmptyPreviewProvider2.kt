/*
 * Supplies an empty sequence of SignUpContent, which gives previews no values.
 */
package app.orders.preview

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import app.order.model.SignUpContent

internal class EmptyPreviewProvider2 : PreviewParameterProvider<SignUpContent> {
    override val values: Sequence<SignUpContent> = emptySequence()
}
