package app.menu.model

import androidx.annotation.DrawableRes
import app.linkify.UiText

/**
 * One tab of the menu's service toggle: its kind, whether it is the selected service, its icon,
 * its title and the lines under it (times, fees), if any.
 */
data class TabData(
    val serviceKind: TabServiceKind,
    val isSelected: Boolean,
    @DrawableRes val icon: Int,
    val title: UiText,
    val subtitles: List<UiText>?,
)
