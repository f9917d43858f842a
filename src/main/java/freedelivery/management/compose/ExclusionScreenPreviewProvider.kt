/*
 * Provides RefundButtonState values for Compose previews through a sequence built empty on each
 * read.
 */
package freedelivery.management.compose

import androidx.compose.ui.tooling.preview.PreviewParameterProvider

internal class ExclusionScreenPreviewProvider : PreviewParameterProvider<RefundButtonState> {
    override val values: Sequence<RefundButtonState>
        get() = emptySequence()
}
