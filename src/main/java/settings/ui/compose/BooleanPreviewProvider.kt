/*
 * Declares a Compose preview parameter provider that supplies Boolean values to previews.
 */
package settings.ui.compose

import androidx.compose.ui.tooling.preview.PreviewParameterProvider

internal class BooleanPreviewProvider : PreviewParameterProvider<Boolean> {
    override val values: Sequence<Boolean> = sequenceOf()
}
