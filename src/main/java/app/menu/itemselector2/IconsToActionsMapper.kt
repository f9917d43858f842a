/*
 * Builds the ordered list of icons shown beside a menu item, each paired with an optional tap
 * action. The age icon comes first whenever a minimum purchase age is given, and it has no action.
 * The info icon follows, carrying the caller's lambda, only when both feature checks pass.
 */
package app.menu.itemselector2

import app.basket.display.MenuListItem
import app.features.MenuItemSelectorInfoIconFeature
import app.flags.FeatureFlag
import com.renvalio.configuration.flags.feature.FeatureFlagResolver
import com.renvalio.menu.ui.widget.IconModel

class IconsToActionsMapper(
    private val featureFlagManager: FeatureFlagResolver,
    private val menuItemSelectorInfoIconFeature: MenuItemSelectorInfoIconFeature
) {
    fun mapIconsToActions(
        data: MenuListItem,
        minPurchaseAge: Int?,
        moreInfoClickListener: () -> Unit
    ): List<Pair<IconModel, (() -> Unit)?>> {
        // Both checks must pass, so turning either one off drops the info icon.
        val isInfoIconFeatureEnabled = featureFlagManager.isEnabled(FeatureFlag.MENU_PRODUCT_MORE_INFO) &&
                menuItemSelectorInfoIconFeature.isFeatureEnabled()
        val icons = buildList<Pair<IconModel, (() -> Unit)?>> {
            // Any non-null age adds the icon, including 0. The age value itself is never read.
            minPurchaseAge?.let {
                add(ageRestrictedIcon())
            }
            if (isInfoIconFeatureEnabled) {
                add(moreInfoIcon(moreInfoClickListener))
            }
        }
        // Returns an empty list when there is no age and the info feature is off.
        return icons
    }

    private fun ageRestrictedIcon() =
        IconModel.AgeRestrictedIcon() to null

    private fun moreInfoIcon(moreInfoClickListener: () -> Unit) =
        IconModel.InfoIcon() to moreInfoClickListener
}
