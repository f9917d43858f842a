/*
 * Flattens a display menu into the ordered rows of the menu screen. buildDisplayItems always
 * starts with a header. While placeholders are on, it adds only a shimmer row. Otherwise
 * addMenuViews appends each category's rows from buildCategoryViews, followed by the optional
 * MenuItem2, separator, colophon and pharmacy card rows.
 */
package app.menu.landing

import android.content.Intent
import app.basket.display.DisplayCategory
import app.basket.display.DisplayMarker
import app.basket.display.DisplayMenu
import app.basket.display.MenuItem2.BasketItem
import app.basket.display.MenuItem2.CatalogItem.RestaurantItem
import app.features.PharmacyCardFeature
import app.menu.EnergyDisplayMode
import com.renvalio.experiment.fullstack.MenuColophonFeature

fun buildDisplayItems(
    displayMenu: DisplayMenu,
    intent: Intent,
    hasFooterCategory: Boolean,
    colophonFeature: MenuColophonFeature,
    enablePharmacyCardFeature: PharmacyCardFeature
): List<ShowcaseListItem> {
    val views = mutableListOf<ShowcaseListItem>().apply {
        add(ShowcaseListItem.HeaderItem(intent, displayMenu))
    }

    // Placeholder mode skips every category, so the list is exactly a header followed by a shimmer
    // row.
    if (displayMenu.displayPlaceHolders) {
        views.add(ShowcaseListItem.ShimmerItem)
    } else {
        addMenuViews(displayMenu, hasFooterCategory, colophonFeature, views, enablePharmacyCardFeature)
    }
    return views
}

private fun addMenuViews(
    displayMenu: DisplayMenu,
    hasFooterCategory: Boolean,
    colophonFeature: MenuColophonFeature,
    views: MutableList<ShowcaseListItem>,
    enablePharmacyCardFeature: PharmacyCardFeature,
) {

    displayMenu
        .displayCategories.flatMap { buildCategoryViews(it, displayMenu) }
        .also(views::addAll)

    // A MenuItem2 row built from the whole menu is added unless energy units are NONE; kcal, kJ or
    // both all add it.
    if (displayMenu.caloriesAndServings.energyUnits != EnergyDisplayMode.NONE) {
        views.add(ShowcaseListItem.MenuItem2(displayMenu))
    }

    if (hasFooterCategory) {
        views.add(ShowcaseListItem.Separator)
    }

    val colophon = displayMenu.displayColophon
    if (colophonFeature.isFeatureEnabled() && colophon != null) {
        views.add(ShowcaseListItem.ColophonItem(colophon))
    }

    // Pharmacy cards need both a non-empty list and the feature enabled, and all cards go into a
    // single row.
    if (displayMenu.displayPharmacyCards.any()) {
        if (enablePharmacyCardFeature.isFeatureEnabled()) {
            views.add(ShowcaseListItem.RenreNexItem(displayMenu.displayPharmacyCards))
        }
    }
}

private fun buildCategoryViews(category: DisplayCategory, displayMenu: DisplayMenu): List<ShowcaseListItem> = mutableListOf<ShowcaseListItem>().apply {
    when (displayMenu.isCategoryGrid) {
        true -> add(ShowcaseListItem.ImageCategoryItem(category))
        false -> add(ShowcaseListItem.CategoryItem(category))
    }

    // A category with a matching showcase carousel gets that carousel after its title row and none
    // of its own items.
    val showcaseCarousel = displayMenu.showcaseCarousels.firstOrNull { it.id == category.categoryId }
    if (showcaseCarousel != null) {
        add(ShowcaseListItem.ShowcaseContainerItem(showcaseCarousel))
        return@apply
    }

    // Ids absent from displayMenu.items add nothing. Only markers that are restaurant or basket
    // items become rows, and they keep their itemIds order.
    category
        .itemIds
        .flatMap { displayMenu.items[it] ?: emptyList() }
        .filterIsInstance<DisplayMarker>()
        .buildItemViews()
        .also { addAll(it) }
}

private fun List<DisplayMarker>.buildItemViews() = mapNotNull {
    when (it) {
        is RestaurantItem -> ShowcaseListItem.RestaurantItem(it)
        is BasketItem -> ShowcaseListItem.BasketItem(it)
        else -> null
    }
}
