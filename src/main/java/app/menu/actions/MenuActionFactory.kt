package app.menu.actions

import app.linkify.UiText
import app.resources4.StringResources2
import com.renvalio.app.R
import restaurantactions.RestaurantAction

/** The About us entry of the menu header's actions. */
class AboutUsAction(override val onClick: () -> Unit) : RestaurantAction {
    override val label: UiText = UiText.fromResource(StringResources2.menu_action_about_us)
    override val icon: Int = R.drawable.ic_pie_alert_info_info_circle
    override val testTag: String = "menu_action_about_us"
}

/** The Share entry of the menu header's actions: shares the restaurant's link. */
class ShareAction(override val onClick: () -> Unit) : RestaurantAction {
    override val label: UiText = UiText.fromResource(StringResources2.menu_action_share)
    override val icon: Int = R.drawable.ic_pie_alert_info_info_circle
    override val testTag: String = "menu_action_share"
}

/** Builds the actions the menu header offers when its actions menu is on. */
object MenuActionFactory {
    fun createAboutUsAction(onClick: () -> Unit): RestaurantAction = AboutUsAction(onClick)

    fun createShareAction(shareRestaurant: () -> Unit): ShareAction = ShareAction(shareRestaurant)
}
