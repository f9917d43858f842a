/*
 * Row action with an icon, a content description, text, a style choice and a no-argument click
 * callback.
 */
package app.basket.ui2

import androidx.annotation.DrawableRes
import app.linkify.UiText

data class ZalleFenItemAction(
    @param:DrawableRes val iconRes: Int,
    val contentDescription: UiText,
    val text: UiText,
    val textColor: ContentStyle,
    val action: () -> Unit,
) {
    enum class ContentStyle {
        CONTENT_DEFAULT,
        CONTENT_INTERACTIVE_ERROR,
    }
}
