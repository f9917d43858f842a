/*
 * Returns the first category, in list order, whose item ids include the given id, or null if none
 * does.
 */
package com.renvalio.menu.model.mapper

import app.domain.Category

internal class CategoryLookup {

    fun findCategoryContainingItem(categories: List<Category>, itemId: String): Category? {
        return categories.firstOrNull { category -> category.itemIds.any { it == itemId } }
    }
}
