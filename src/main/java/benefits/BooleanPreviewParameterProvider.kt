/*
 * Supplies true and then false, so a preview renders once for each value.
 */
package benefits

import androidx.compose.ui.tooling.preview.PreviewParameterProvider

internal class BooleanPreviewParameterProvider : PreviewParameterProvider<Boolean> {
    override val values: Sequence<Boolean> = sequenceOf(true, false)
}
