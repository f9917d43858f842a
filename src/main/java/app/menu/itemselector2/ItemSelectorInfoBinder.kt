/*
 * Decides, for each list item, whether and how an item selector is shown, based on the
 * MENU_PRODUCT_MORE_INFO flag, a country config and an info-icon feature. bindItemSelectorInfo is
 * the only public entry. The flag picks either a path that honours visibility or a path that shows
 * the selector only for Header items. The country config then picks the dialog variant (reset,
 * then showItemSelectorDialog) or the default variant (dismiss, then showItemSelector). Whenever
 * the info icon applies, the selector is hidden or reset but not shown.
 */
package app.menu.itemselector2

import app.basket.display.MenuListItem
import app.features.MenuItemSelectorInfoIconFeature
import app.flags.FeatureFlag
import app.menu.pricing2.GermanyOnlyFlag
import com.renvalio.configuration.flags.feature.FeatureFlagResolver

class ItemSelectorInfoBinder(
    private val featureFlagManager: FeatureFlagResolver,
    private val menuItemSelectorInfoIconFeature: MenuItemSelectorInfoIconFeature,
    private val itemSelectorMoreInfoWithTextCountryConfig: GermanyOnlyFlag
) {

    /**
     * Dismisses before showing, the same order that renderDefaultWithVisibility uses.
     */
    private fun renderDefaultItemSelector(
        view: ItemSelectorHandler,
        displayItemSelector: MenuListItem,
        clickListener: (MenuListItem) -> Unit
    ) {
        view.dismissItemSelector()
        view.showItemSelector(displayItemSelector, clickListener)
    }

    private fun renderHeaderItemSelector(
        view: ItemSelectorHandler,
        displayItemSelector: MenuListItem,
        clickListener: (MenuListItem) -> Unit
    ) {
        view.resetItemSelector()
        view.showItemSelectorDialog(displayItemSelector, clickListener)
    }

    /**
     * Example: with visible=true, a non-Header item and the info-icon feature on, only
     * hideItemSelector runs. With the feature off, the selector is dismissed and then shown. With
     * visible=false, it is hidden whatever the item.
     */
    private fun renderDefaultWithVisibility(
        view: ItemSelectorHandler,
        isVisible: Boolean,
        displayItemSelector: MenuListItem,
        clickListener: (MenuListItem) -> Unit
    ) {
        if (!isVisible) {
            view.hideItemSelector()
        } else {
            if (shouldShowInfoIcon(displayItemSelector)) {
                view.hideItemSelector()
            } else {
                view.dismissItemSelector()
                view.showItemSelector(displayItemSelector, clickListener)
            }
        }
    }

    /**
     * The dialog-variant counterpart: a hidden item gets updateItemSelector instead of
     * hideItemSelector, and the info-icon case only resets.
     */
    private fun renderHeaderWithVisibility(
        view: ItemSelectorHandler,
        isVisible: Boolean,
        displayItemSelector: MenuListItem,
        clickListener: (MenuListItem) -> Unit
    ) {
        if (!isVisible) {
            view.updateItemSelector()
        } else {
            if (shouldShowInfoIcon(displayItemSelector)) {
                view.resetItemSelector()
            } else {
                view.resetItemSelector()
                view.showItemSelectorDialog(displayItemSelector, clickListener)
            }
        }
    }

    /**
     * Only MenuListItem.Header counts as complex; every other subtype does not.
     */
    private fun isComplexItem(displayItemSelector: MenuListItem): Boolean {
        return displayItemSelector is MenuListItem.Header
    }

    /**
     * Header items never get the info icon, whatever the feature reports.
     */
    private fun shouldShowInfoIcon(displayItemSelector: MenuListItem): Boolean {
        return !isComplexItem(displayItemSelector) && menuItemSelectorInfoIconFeature.isFeatureEnabled()
    }

    fun bindItemSelectorInfo(
        view: ItemSelectorHandler,
        visible: Boolean,
        displayItemSelector: MenuListItem,
        clickListener: (MenuListItem) -> Unit
    ) {
        // With the flag on, the visible argument is honoured; the other two branches ignore it.
        if (featureFlagManager.isEnabled(FeatureFlag.MENU_PRODUCT_MORE_INFO)) {
            if (itemSelectorMoreInfoWithTextCountryConfig.get()) {
                renderHeaderWithVisibility(view, visible, displayItemSelector, clickListener)
            } else {
                renderDefaultWithVisibility(view, visible, displayItemSelector, clickListener)
            }
        } else if (isComplexItem(displayItemSelector)) {
            if (itemSelectorMoreInfoWithTextCountryConfig.get()) {
                renderHeaderItemSelector(view, displayItemSelector, clickListener)
            } else {
                renderDefaultItemSelector(view, displayItemSelector, clickListener)
            }
        } else {
            // A non-Header item with the flag off gets both hide and update, and the selector is
            // not shown.
            view.hideItemSelector()
            view.updateItemSelector()
        }
    }

}
