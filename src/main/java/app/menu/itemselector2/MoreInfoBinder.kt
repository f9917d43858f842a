/*
 * Decides whether a menu item shows its selector, using the MENU_PRODUCT_MORE_INFO flag to choose
 * between two rules. With the flag on, the caller's visible argument and the info-icon feature
 * decide. With it off, only Header items get a selector. On every path that shows the selector,
 * clearSelector runs before showSelector with the caller's listener.
 */
package app.menu.itemselector2

import app.basket.display.MenuListItem
import app.features.MenuItemSelectorInfoIconFeature
import app.flags.FeatureFlag
import com.renvalio.configuration.flags.feature.FeatureFlagResolver

class MoreInfoBinder(
    private val featureFlagManager: FeatureFlagResolver,
    private val menuItemSelectorInfoIconFeature: MenuItemSelectorInfoIconFeature
) {

    fun bindMoreInfo(
        view: SelectorView,
        visible: Boolean,
        displayItemSelector: MenuListItem,
        clickListener: (MenuListItem) -> Unit
    ) {
        // Flag on: visible and the info-icon feature decide, and the item type matters only
        // through isInfoIconApplicable.
        if (featureFlagManager.isEnabled(FeatureFlag.MENU_PRODUCT_MORE_INFO)) {
            bindVisibility(view, visible, displayItemSelector, clickListener)
        } else {
            // Flag off: visible is ignored. A Header gets the selector, and every other item has
            // it hidden.
            if (isSelectorItem(displayItemSelector)) {
                bindSelector(view, displayItemSelector, clickListener)
            } else {
                view.hideSelector()
            }
        }
    }

    private fun bindVisibility(
        view: SelectorView,
        visible: Boolean,
        displayItemSelector: MenuListItem,
        clickListener: (MenuListItem) -> Unit
    ) {
        if (visible) {
            // The info icon replaces the selector when it applies
            if (isInfoIconApplicable(displayItemSelector)) {
                view.hideSelector()
            } else {
                view.clearSelector()
                view.showSelector(displayItemSelector, clickListener)
            }
        } else {
            view.hideSelector()
        }
    }

    private fun bindSelector(
        view: SelectorView,
        displayItemSelector: MenuListItem,
        clickListener: (MenuListItem) -> Unit
    ) {
        view.clearSelector()
        view.showSelector(displayItemSelector, clickListener)
    }

    private fun isSelectorItem(displayItemSelector: MenuListItem) =
        displayItemSelector is MenuListItem.Header

    /**
     * True for any non-Header item while the local feature is on. For example, with the flag and
     * feature both on and visible true, a non-Header item hides its selector while a Header still
     * shows it.
     */
    private fun isInfoIconApplicable(displayItemSelector: MenuListItem) =
        displayItemSelector !is MenuListItem.Header && menuItemSelectorInfoIconFeature.isFeatureEnabled()
}
