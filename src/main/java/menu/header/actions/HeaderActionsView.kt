/*
 * Display contract the header binder drives: pre-order timing, about-us and share actions, a map
 * button and three kinds of delivery banner.
 */
package menu.header.actions

import app.basket.events.CourierBannerEvent
import app.linkify.UiText
import menu.header.actions.model.HeaderAction

interface HeaderActionsView {

    /**
     * Receives null when neither a cut-off time nor a lead time applies to the service type.
     */
    fun showPreOrderInfo(preOrderInfo: UiText?)

    fun showOpenAboutUs(clickListener: () -> Unit)
    fun hideActions()
    fun showActions(actions: List<HeaderAction?>)
    fun showDroneBanner(clickListener: (CourierBannerEvent) -> Unit)
    fun showAboutUs(clickListener: () -> Unit)
    fun showOpenMap(clickListener: () -> Unit)
    fun showBannerAction(clickListener: (CourierBannerEvent) -> Unit)
    fun showTextBanner(clickListener: () -> Unit, textResource: UiText)

}
