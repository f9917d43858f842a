/*
 * Decides whether a busy notice card appears for a menu and which title and description it shows.
 * bind shows the card only when the menu carries an override that isOverrideApplicable accepts.
 * showBusyNoticeCard then picks the texts and passes them to the BusyNoticeView in a single
 * showBusyNotice call. The texts come from the BusyBannerFeature while it is enabled; otherwise
 * both come from bundled string resources.
 */
package app.menu.display

import app.basket.display.DisplayMenu
import app.linkify.UiText
import app.resources4.StringResources2 as StringResources
import com.renvalio.experiment.fullstack.BusyBannerFeatureImpl as BusyBannerFeature

class BusyNoticeBinder(private val menuBusyBannerTextFeature: BusyBannerFeature)
{

    // Falls back to the bundled texts when the feature texts are empty or "NOT FOUND".
    private fun showBusyNoticeCard(view: BusyNoticeView) {
        // Title and subtitle are checked separately, so a feature title of "Busy" with an empty
        // subtitle gives the feature title plus the bundled description.
        val (title, description) = if (menuBusyBannerTextFeature.isFeatureEnabled()) {
            val defaultTitle = if (menuBusyBannerTextFeature.title.isNullOrEmpty() || menuBusyBannerTextFeature.title == "NOT FOUND") {
                UiText.fromResource(StringResources.busy_notice_card_title)
            } else {
                UiText.fromString(menuBusyBannerTextFeature.title)
            }

            val defaultDescription = if (menuBusyBannerTextFeature.subtitle.isNullOrEmpty() || menuBusyBannerTextFeature.subtitle == "NOT FOUND") {
                UiText.fromResource(StringResources.busy_notice_card_description)
            } else {
                UiText.fromString(menuBusyBannerTextFeature.subtitle)
            }

            Pair(defaultTitle, defaultDescription)
        } else {
            Pair(
                UiText.fromResource(StringResources.busy_notice_card_title),
                UiText.fromResource(StringResources.busy_notice_card_description)
            )
        }
        view.showBusyNotice(title, description)
    }

    fun bind(displayMenu: DisplayMenu, view: BusyNoticeView) {
        val menuOverrideData = displayMenu.override
        // No card is shown when the override is null, when it is not busy, or when the menu is not
        // open for delivery; the view is never told to hide a card here.
        if (menuOverrideData != null && isOverrideApplicable(
                menuOverrideData,
                displayMenu
            )) {
            showBusyNoticeCard(view)
        }
    }

}
