package uimodel

import restaurantlist.ui.ArrowStyle

/**
 * Whether a carousel with this see-all style shows a see-all indicator (in its header and, past
 * ten restaurants, at the end of its row): every style but NONE.
 */
fun ArrowStyle.hasArrow(): Boolean = this != ArrowStyle.NONE

/**
 * The style of the indicator at the end of the row: the carousel's own see-all style.
 */
fun ArrowStyle.nextArrowStyle(): ArrowStyle = this

/**
 * The style's name as the see-all navigation reports it ("arrow", "arrow_with_background",
 * "see_all", "none").
 */
fun ArrowStyle.label(): String = name.lowercase()
