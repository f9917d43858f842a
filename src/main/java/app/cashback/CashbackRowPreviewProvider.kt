/*
 * Supplies WeldeTorState values to Compose previews; the supplied sequence is always empty.
 */
package app.cashback

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import weldetor.WeldeTorState

class CashbackRowPreviewProvider: PreviewParameterProvider<WeldeTorState> {
    override val values: Sequence<WeldeTorState> = emptySequence()
}
