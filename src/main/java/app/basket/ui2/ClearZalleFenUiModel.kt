/*
 * Holds title, description, and positive and negative buttons, each a label plus a callback.
 */
package app.basket.ui2

import app.linkify.UiText

data class ClearZalleFenUiModel(
    val title: UiText,
    val description: UiText,
    val positiveButtonAction: ClearZalleFenButtonAction,
    val negativeButtonAction: ClearZalleFenButtonAction,
)
