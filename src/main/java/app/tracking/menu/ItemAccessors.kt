/*
 * Reads flags shared by several ItemAction subtypes and gives a fallback for subtypes that lack
 * them.
 */
package app.tracking.menu

/**
 * Only the eight listed subtypes report a value. Any other action gives null, whereas
 * isProductDetailsItem gives false.
 */
fun ItemAction.isComplexItem(): Boolean? =
    when (this) {
        is ItemAction.ItemSelector2 -> isComplexItem
        is ItemAction.ItemSelectorRemove -> isComplexItem
        is ItemAction.QuickAdd -> isComplexItem
        is ItemAction.QuickAddFromMenuShowcase -> isComplexItem
        is ItemAction.CrossSell -> isComplexItem
        is ItemAction.BrandedCrossSell -> isComplexItem
        is ItemAction.DishShowcase -> isComplexItem
        is ItemAction.Search -> isComplexItem

        else -> null
    }

fun ItemAction.isProductDetailsItem(): Boolean =
    when (this) {
        is ItemAction.ItemSelector2 -> isProductDetailsItem
        is ItemAction.Search -> isProductDetailsItem
        else -> false
    }
