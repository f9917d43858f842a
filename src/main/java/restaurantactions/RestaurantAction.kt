package restaurantactions

import app.linkify.UiText

/**
 * One entry of the menu header's "more actions" sheet (about us, share ...): the sheet lists each
 * action with its icon and label and runs its onClick when the entry is tapped.
 */
interface RestaurantAction {
    val label: UiText
    val icon: Int
    val testTag: String
    val onClick: () -> Unit
}
