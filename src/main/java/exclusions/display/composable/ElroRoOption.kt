package exclusions.display.composable

import app.linkify.UiText

/**
 * This is an option that the user can select from a list for a self exclusion
 */
data class ElroRoOption(
    val id: Int,
    val title: UiText,
    val subtitle: UiText? = null,
    val isSelected: Boolean,
    val isEnabled: Boolean
)
