package app.menu.landing

import android.content.Intent
import app.basket.display.DisplayCategory
import app.basket.display.DisplayMarker
import app.basket.display.DisplayMenu
import app.basket.display.MenuItem2.BasketItem
import app.basket.display.MenuItem2.Product.RestaurantItem
import app.features.PharmacyCardFeature
import app.menu.EnergyDisplayMode
import com.renvalio.experiment.fullstack.MenuColophonFeature

/**
 * The Header row always comes first; placeholders show a single Shimmer row instead of any menu
 * content.
 */
fun buildDisplayItems(
    displayMenu: DisplayMenu,
    intent: Intent,
    hasFooterCategory: Boolean,
    colophonFeature: MenuColophonFeature,
    enablePharmacyCardFeature: PharmacyCardFeature
): List<ShowcaseListItem> {
    val views = mutableListOf<ShowcaseListItem>().apply {
        add(ShowcaseListItem.Header(intent, displayMenu))
    }

    if (displayMenu.isDisplayPlaceHolders) {
        views.add(ShowcaseListItem.Shimmer)
    } else {
        addMenuViews(displayMenu, hasFooterCategory, colophonFeature, views, enablePharmacyCardFeature)
    }
    return views
}

/**
 * Row order is category blocks, energy info, separator, colophon, pharmacy licence; each trailing
 * row is optional.
 */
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

    if (displayMenu.caloriesAndServings.energyDisplayMode != EnergyDisplayMode.NONE) {
        views.add(ShowcaseListItem.EnergyInfo(displayMenu))
    }

    if (hasFooterCategory) {
        views.add(ShowcaseListItem.Separator)
    }

    val colophon = displayMenu.displayColophon
    // Colophon needs the feature enabled and a non-null colophon.
    if (colophonFeature.isFeatureEnabled() && colophon != null) {
        views.add(ShowcaseListItem.Colophon(colophon))
    }

    // The pharmacy licence row needs both cards present and the feature enabled.
    if (displayMenu.displayPharmacyCards.any()) {
        if (enablePharmacyCardFeature.isFeatureEnabled()) {
            views.add(ShowcaseListItem.RenreNex(displayMenu.displayPharmacyCards))
        }
    }
}

private fun buildCategoryViews(category: DisplayCategory, displayMenu: DisplayMenu): List<ShowcaseListItem> = mutableListOf<ShowcaseListItem>().apply {
    when (displayMenu.isCategoryGrid) {
        true -> add(ShowcaseListItem.ImageCategory(category))
        false -> add(ShowcaseListItem.Category(category))
    }

    // The first carousel whose id equals the categoryId replaces that category's items.
    val showcaseCarousel = displayMenu.showcaseCarousels.firstOrNull { it.id == category.categoryId }
    if (showcaseCarousel != null) {
        add(ShowcaseListItem.ShowcaseContainer(showcaseCarousel))
        return@apply
    }

    // Item ids missing from the map add nothing; only DisplayMarker items become rows.
    category
        .itemIds
        .flatMap { displayMenu.items[it] ?: emptyList() }
        .filterIsInstance<DisplayMarker>()
        .buildItemViews()
        .also { addAll(it) }
}

private fun List<DisplayMarker>.buildItemViews() = map {
    when (it) {
        is RestaurantItem -> ShowcaseListItem.Restaurant(it)
        is BasketItem -> ShowcaseListItem.Basket(it)
    }
}
