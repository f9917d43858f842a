/*
 * Pairs a drawable resource id with UiText for the row's title.
 */
package menu.ui.composable

import androidx.annotation.DrawableRes
import app.linkify.UiText

data class Item(
    @DrawableRes val iconRes: Int,
    val titleRes: UiText
)
