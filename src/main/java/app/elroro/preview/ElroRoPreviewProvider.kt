/*
 * Supplies ElroRoPreviewData values to previews, but its sequence is empty, so it produces none.
 */
package app.elroro.preview

import androidx.compose.ui.tooling.preview.PreviewParameterProvider

internal class ElroRoPreviewProvider : PreviewParameterProvider<ElroRoPreviewData> {
    override val values: Sequence<ElroRoPreviewData> = sequenceOf()
}
