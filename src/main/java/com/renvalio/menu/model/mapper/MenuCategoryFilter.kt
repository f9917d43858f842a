/*
 * Narrows the display categories to those worth listing, either by matching them against online
 * items or by dropping empty categories.
 */
package com.renvalio.menu.model.mapper

import app.basket.display.DisplayCategory
import app.basket.display.DisplayItems
import app.domain.DomainMenu

internal class MenuCategoryFilter {

    fun filterCategories(
        filterOfflineCategories: Boolean,
        displayItems: DisplayItems?,
        domainMenu: DomainMenu,
        displayCategories: List<DisplayCategory>
    ): List<DisplayCategory> {
        return if (filterOfflineCategories && displayItems != null) {
            // An item counts as online when isOffline is false; the ids go into a set for the
            // intersect checks below.
            val onlineItemIds = displayItems.items
                .filterNot { it.isOffline }
                .mapTo(mutableSetOf()) { it.id }

            // only list the categories that have available items
            val onlineCategoryIds = domainMenu.categories
                .filter { it.itemIds.intersect(onlineItemIds).isNotEmpty() }
                .mapTo(mutableSetOf()) { it.id }

            // When no category holds an online item, the list is returned unfiltered rather than
            // emptied.
            if (onlineCategoryIds.isEmpty()) {
                displayCategories
            } else {
                displayCategories.filter { it.categoryId in onlineCategoryIds }
            }
        } else {
            // Without offline filtering or display items, only categories with at least one item
            // id remain.
            displayCategories.filter { it.itemIds.isNotEmpty() }
        }
    }
}
