package menu.ui.composable

import androidx.annotation.DrawableRes
import app.linkify.UiText

/**
 * one row of the age-restricted item sheet: its icon and its text. The sheet
 * reads them as iconRes and titleRes, the country configs build them as icon and displayText.
 */
data class RestrictedItem(
    @DrawableRes val icon: Int,
    val displayText: UiText,
) {
    val iconRes: Int get() = icon
    val titleRes: UiText get() = displayText
}

// The sheet's test tags (the names are their values).
internal const val AGE_RESTRICTED_ITEM_WARNING_SUBTITLE_TEXT = "AGE_RESTRICTED_ITEM_WARNING_SUBTITLE_TEXT"
internal const val AGE_RESTRICTED_ITEM_WARNING_ITEMS = "AGE_RESTRICTED_ITEM_WARNING_ITEMS"
internal const val AGE_RESTRICTED_ITEM_WARNING_ENDING = "AGE_RESTRICTED_ITEM_WARNING_ENDING"
internal const val AGE_RESTRICTED_ITEM_WARNING_WARNING_ALCOHOL_CONSUMPTION = "AGE_RESTRICTED_ITEM_WARNING_WARNING_ALCOHOL_CONSUMPTION"
internal const val AGE_RESTRICTED_ITEM_WARNING_DISCLAIMER = "AGE_RESTRICTED_ITEM_WARNING_DISCLAIMER"
