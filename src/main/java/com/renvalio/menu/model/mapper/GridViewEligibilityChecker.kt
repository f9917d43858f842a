package com.renvalio.menu.model.mapper

import app.features.MenuGridViewFeature

/**
 * Utility class for checking if grid view is eligible to be displayed.
 * Handles the logic to determine if grid view should be shown based on
 * related feature flag.
 */
class GridViewEligibilityChecker(
    private val menuEnableGridViewForSelectedRestaurantsFeature: MenuGridViewFeature,
) {
    /**
     * Null flags count as false. The feature flag is checked last, so it is only queried when
     * every other condition passes.
     */
    fun isGridViewEnabled(
        isRestaurant: Boolean?,
        isPartnerAllowed: Boolean,
        hasManyCategoryImages: Boolean?,
    ): Boolean =
        isRestaurant == true &&
            isPartnerAllowed &&
            hasManyCategoryImages == true &&
            menuEnableGridViewForSelectedRestaurantsFeature.isFeatureEnabled()
}
