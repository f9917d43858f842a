/*
 * Feeds Compose previews one string from VanillaStringPreviewProvider, rebuilt on each read of
 * values.
 */
package app.preview5

import androidx.compose.ui.tooling.preview.PreviewParameterProvider

class StringPreviewProvider : PreviewParameterProvider<String> {
    override val values: Sequence<String>
        get() = sequenceOf(
            VanillaStringPreviewProvider.provideString(),
        )
}
