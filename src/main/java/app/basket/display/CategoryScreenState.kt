/*
 * Holds everything one category screen renders: items, energy units, offer, subcategories,
 * description, selected navigation target and feature toggles.
 */
package app.basket.display

import app.menu.EnergyDisplayMode
import com.renvalio.menu.domain.MenuNavigationTarget

data class CategoryScreenState(
    val displayItems: List<MenuItem2>,
    val energyUnits: EnergyDisplayMode,
    val offerMessage: Offer,
    val subCategories: List<DisplayCategory>,
    val description: String,
    val featureFlags: FeatureFlags,
    val selectedCategoryType: MenuNavigationTarget
) {
    /**
     * Three independent boolean switches carried inside the state, so equality of the whole state
     * also compares them.
     */
    data class FeatureFlags(
        val isMenuItemProductComposeVersionEnabled: Boolean,
        val isSubCategoriesScrollToTopFeatureEnabled: Boolean,
        val isImagesDynamicAspectRatioFeatureEnabled: Boolean
    )
}
