/*
 * Lists the places a menu can navigate to: a category, a subcategory under its parent category
 * with a selected flag, an offer, or a showcase carousel, each identified by string ids. Because
 * the class is sealed, a when over it can cover every case.
 */
package com.renvalio.menu.domain

import androidx.compose.runtime.internal.StabilityInferred

sealed class MenuNavigationTarget {
    @StabilityInferred(parameters = 1)
    data class Category(val categoryId: String) : MenuNavigationTarget()

    @StabilityInferred(parameters = 1)
    data class SubCategory(val parentCategoryId: String, val subCategoryId: String, val isSelected: Boolean) : MenuNavigationTarget()

    @StabilityInferred(parameters = 1)
    data class Offer(val offerId: String) : MenuNavigationTarget()

    @StabilityInferred(parameters = 1)
    data class Showcase(val carouselId: String) : MenuNavigationTarget()
}
