/*
 * Chooses which menu layout a ReorderView shows, then runs independent dine-in and group order
 * checks, so one bind can trigger up to three view calls.
 */
package app.menu.display

import app.basket.display.DisplayMenu
import app.domain.FulfilmentMethod
import businesstype.BusinessType

class NonOverrideDataViewBinder() {
    /**
     * True when alcoholLicenseId is non-empty; this value is passed as the first argument of every
     * layout call.
     */
    private val DisplayMenu.hasName
        get() = alcoholLicenseId.isNotEmpty()

    fun bind(displayMenu: DisplayMenu, view: ReorderView) {
        // Branches are tried in order, so a category grid menu uses showMenu even for a restaurant
        // or grocery store front. Any other store front type gets no layout call.
        when {
            displayMenu.isCategoryGrid -> {
                view.showMenu(
                    displayMenu.hasName,
                    displayMenu
                )
            }
            displayMenu.storeFrontType == BusinessType.RESTAURANT -> {
                view.showMenuWithFooter(
                    displayMenu.hasName,
                    displayMenu
                )
            }
            displayMenu.storeFrontType == BusinessType.GROCERY -> {
                view.showFooterMenu(
                    displayMenu.hasName,
                    displayMenu
                )
            }
        }

        // Runs after the menu branch, whichever branch matched. The group-order item shows only when
        // both flags are on and group ordering is not disabled.
        if (displayMenu.serviceInfo.serviceType == FulfilmentMethod.DINE_IN) {
            view.refreshLandingPage()
        }
        if (displayMenu.featureFlags.valviVanFeatureIsEnabled &&
            displayMenu.featureFlags.isMenuMoreActionsFeature &&
            !displayMenu.isValviVanDisabled) {
            view.showGroupOrderMenuItem()
        }
    }

}
