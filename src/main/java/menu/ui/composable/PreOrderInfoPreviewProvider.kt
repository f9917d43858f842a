/*
 * Supplies two sample notices for the pre-order preview: a short time window, and a long string
 * that joins the same sentence twice without a space to test wrapping.
 */
package menu.ui.composable

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import app.linkify.UiText

class PreOrderInfoPreviewProvider : PreviewParameterProvider<UiText> {
    override val values: Sequence<UiText>
        get() {
            return sequenceOf(
                UiText.fromString("Завтра с 10:15 до 12:11"),
                UiText.fromString("Это очень длинная надпись, пытаемся запихнуть это все в структуру для превью"
                    + "Это очень длинная надпись, пытаемся запихнуть это все в структуру для превью")
            )
        }
}
