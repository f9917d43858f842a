/*
 * Configures a menu header view from a DisplayMenu and four feature flags. Its one public method,
 * bind, launches a coroutine in the given scope that runs four steps in order: pick the about-us
 * or actions row, show at most one delivery banner, optionally show a map button, and optionally
 * show pre-order timing. Each step only calls HeaderActionsView methods, and the caller supplies
 * every click callback, so the binder keeps no state besides its flags.
 */
package menu.header.actions

import app.basket.display.DisplayMenu
import app.basket.events.CourierBannerEvent
import app.basket.events.ShowCourierDroneDeliveryBanner
import app.basket.events.ShowCourierRobotDeliveryBanner
import app.basket.events.ShowDroneDeliveryBanner
import app.basket.events.ShowRobotDeliveryBanner
import app.domain.FulfilmentMethod
import app.features.AboutUsMenuHeaderFeature
import app.features.MenuMoreActionsFeature
import app.features.StadiumMapsFeature
import app.linkify.UiText
import app.resources4.StringResources2
import com.renvalio.experiment.fullstack.LeadTimesInfoFeatureFlags
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import menu.header.actions.model.HeaderAction
import menu.header.actions.model.HeaderActionFactory

class HeaderActionsBinder(
    private val menuHeaderAboutUsFeature: AboutUsMenuHeaderFeature,
    private val menuMoreActionsFeature: MenuMoreActionsFeature,
    private val menuStadiumMapsFeature: StadiumMapsFeature,
    private val leadTimeInfoFeature: LeadTimesInfoFeatureFlags,
) {

    /**
     * bind returns at once; all view calls happen later inside the launched coroutine, so callers
     * must not assume the header is configured when bind returns.
     */
    fun bind(displayMenu: DisplayMenu, view: HeaderActionsView, scope: CoroutineScope, openAboutUs: () -> Unit, onClickDroneBanner: (CourierBannerEvent) -> Unit, onClickCourierBanner: () -> Unit, onClickOpenMap: () -> Unit, shareClickListener: (String) -> Unit) {
        scope.launch {
            // The about-us flag takes priority over the more-actions flag; with both off, dine-in
            // menus hide the actions and other menus show a plain about-us entry.
            when {
                menuHeaderAboutUsFeature.isFeatureEnabledSafe() -> view.applyAboutUsClick(openAboutUs)
                // The list always holds about-us first and a share entry that is null when the
                // menu has no shareable link.
                menuMoreActionsFeature.isFeatureEnabledSafe() -> view.applyActions(listOf(HeaderActionFactory.aboutUs(openAboutUs), displayMenu.createShareAction(shareClickListener)))
                else -> displayMenu.applyAboutUsState(view, openAboutUs)
            }
            // Drone and robot statuses both receive onClickDroneBanner; the two courier statuses
            // share onClickCourierBanner and differ only in the message resource; any other status
            // shows no banner.
            when (displayMenu.alternativeDeliveryStatus) {
                ShowDroneDeliveryBanner -> applyDroneBannerClick(view, onClickDroneBanner)
                ShowRobotDeliveryBanner -> applyBannerClick(view, onClickDroneBanner)
                ShowCourierDroneDeliveryBanner -> applyTextBannerClick(view, onClickCourierBanner, UiText.resource(StringResources2.courier_delivery_banner_message))
                ShowCourierRobotDeliveryBanner -> applyTextBannerClick(view, onClickCourierBanner, UiText.resource(StringResources2.courier_delivery_banner_message_robot))
                else -> { }
            }
            if (menuStadiumMapsFeature.isFeatureEnabledSafe()) {
                // The map button needs both the flag and a non-null indoor partner; the partner
                // value itself is not used.
                displayMenu.indoorPartner?.let { view.applyOpenMapClick(onClickOpenMap) }
            }
            // Without a pre-order override the coroutine ends here, so showPreOrderInfo is not
            // called at all, not even with null.
            if (displayMenu.override?.preOrder == null) {
                return@launch
            }
            if (leadTimeInfoFeature.isFeatureEnabledSafe()) {
                view.applyPreOrderInfo(displayMenu)
            }
        }
    }

    /**
     * Returns null for a null or empty link; otherwise the share callback receives the link string
     * when the action is triggered.
     */
    private suspend fun DisplayMenu.createShareAction(shareRestaurant: (String) -> Unit): HeaderAction? =
        if (shareableLink.isNullOrEmpty()) {
            null
        } else {
            HeaderActionFactory.share { shareRestaurant(this.shareableLink) }
        }

    private fun DisplayMenu.applyAboutUsState(view: HeaderActionsView, openAboutUs: () -> Unit) {
        if (serviceInfo.serviceType == FulfilmentMethod.DINE_IN) {
            view.hideActions()
        } else {
            view.showOpenAboutUs(openAboutUs)
        }
    }

    /**
     * Hiding first makes the given list replace any actions already on screen.
     */
    private fun HeaderActionsView.applyActions(actions: List<HeaderAction?>) {
        hideActions()
        showActions(actions)
    }

    // The cut-off time for the service type wins; the lead time is the fallback.
    private fun HeaderActionsView.applyPreOrderInfo(menu: DisplayMenu) {
        // Example: a DELIVERY override with cut-off info whose cutOffTimeDelivery is null falls
        // back to deliveryLeadTime; DINE_IN yields null on both branches, as does a missing
        // service type, so the view receives null.
        showPreOrderInfo(
            menu
                .override
                ?.deliveryInfo
                ?.serviceType
                ?.let { serviceType ->
                    menu.override?.preOrder?.cutOffTimeInfo?.let { cutOffTimeInfo ->
                        when (serviceType) {
                            FulfilmentMethod.COLLECTION -> cutOffTimeInfo.cutOffTimeCollection
                            FulfilmentMethod.DELIVERY -> cutOffTimeInfo.cutOffTimeDelivery
                            FulfilmentMethod.DINE_IN -> null
                        }
                    } ?: menu.override?.preOrder?.leadTimesInfo?.let { leadTimesInfo ->
                        when (serviceType) {
                            FulfilmentMethod.COLLECTION -> leadTimesInfo.collectionLeadTime
                            FulfilmentMethod.DELIVERY -> leadTimesInfo.deliveryLeadTime
                            FulfilmentMethod.DINE_IN -> null
                        }
                    }
                },
        )
    }

    /**
     * Same hide-then-show order as applyActions, leaving only the about-us entry visible.
     */
    private fun HeaderActionsView.applyAboutUsClick(openAboutUs: () -> Unit) {
        hideActions()
        showAboutUs(openAboutUs)
    }

    private fun applyDroneBannerClick(view: HeaderActionsView, onClickDroneBanner: (CourierBannerEvent) -> Unit) {
        view.showDroneBanner(onClickDroneBanner)
    }

    private fun applyBannerClick(view: HeaderActionsView, onClickDroneBanner: (CourierBannerEvent) -> Unit) {
        view.showBannerAction(onClickDroneBanner)
    }

    /**
     * The parameter named onClickDroneBanner here carries the courier banner callback passed from
     * bind.
     */
    private fun applyTextBannerClick(view: HeaderActionsView, onClickDroneBanner: () -> Unit, textResource: UiText) {
        view.showTextBanner(onClickDroneBanner, textResource)
    }

    private fun HeaderActionsView.applyOpenMapClick(openMap: () -> Unit) {
        showOpenMap(openMap)
    }
}
