/*
 * Builds the optional carousel rows at the top of a restaurant list, and reads partner card flags
 * from focusedProperties strings. Each internal get…Provider function passes its four inputs with
 * bindFour to a private create function and returns a zero-argument provider. Each create function
 * returns either a one-element list holding its carousel or an empty list, so a hidden carousel is
 * simply an empty list. A non-empty dish search query hides the filter and verticals carousels,
 * while the tablet and landing-screen flags decide whether the shortcuts and verticals rows
 * appear.
 */
package restaurantlist.ui

import app.display.ClearFiltersShortcut
import app.display.DisplayVertical
import app.display.FilterShortcut
import app.display.ProductCardVariant
import app.display.SortShortcut
import com.renvalio.serp.screen.model.models.displaydata.DisplayCuisineType
import com.renvalio.serp.screen.model.models.displaydata.FilterCarousel
import com.renvalio.serp.screen.model.models.displaydata.RefineFilterShortcutsCarousel
import com.renvalio.serp.screen.model.models.displaydata.RestaurantListViewType
import com.renvalio.serp.screen.model.models.displaydata.VerticalsCarousel
import search.query.SearchSort as SortingType
import filter.DisplayFilter
import partial.bindFour

private fun createFilterCarousel(
    displayCuisineTypes: List<DisplayCuisineType>,
    cuisineFiltersThatWereSelected: List<String>,
    refineFilters: List<DisplayFilter>,
    dishSearchQuery: String
): List<RestaurantListViewType> {
    // Only a truly empty query counts as no dish search, so even a single space hides the filter
    // carousel.
    return if (isDishSearchEmpty(dishSearchQuery)) {
        listOf(
            FilterCarousel(
                cuisineTypes = displayCuisineTypes,
                cuisineFiltersThatWereSelected = cuisineFiltersThatWereSelected,
                refineScreenFilters = refineFilters
            )
        )
    } else emptyList()
}

private fun createRefineFilterShortcutsCarousel(
    refineFilters: List<DisplayFilter>,
    sortingType: SortingType,
    isLandingScreen: Boolean,
    tabletMode: Boolean
): List<RestaurantListViewType> {
    // On tablets the shortcuts row shows only on the landing screen; on phones it shows whether or
    // not this is the landing screen.
    if (tabletMode && !isLandingScreen) return emptyList()

    // Order is fixed: one FilterShortcut per refine filter in input order, then the sort shortcut,
    // then clear-filters. Two filters give four entries, and no filters still give the sort and
    // clear shortcuts.
    return listOf(
        RefineFilterShortcutsCarousel(
            refineFilters.map { FilterShortcut(it.id, it.displayName, it.isSelected) } + SortShortcut(sortingType) + ClearFiltersShortcut
        )
    )
}

private fun createVerticalsCarousel(
    verticals: List<DisplayVertical>,
    dishSearchQuery: String,
    isLandingScreen: Boolean,
    tabletMode: Boolean
): List<RestaurantListViewType> {
    // Don't show verticals if <= 2 verticals
    return if (shouldShowVerticals(verticals, dishSearchQuery, isLandingScreen, tabletMode)) {
        listOf(VerticalsCarousel(verticals))
    } else emptyList()
}

/**
 * Returns a provider that builds the FilterCarousel items from the given inputs.
 */
internal fun getFilterCarouselProvider(
    displayCuisineTypes: List<DisplayCuisineType>,
    cuisineFiltersThatWereSelected: List<String>,
    refineFilters: List<DisplayFilter>,
    dishSearchQuery: String
): () -> List<RestaurantListViewType> = ::createFilterCarousel.bindFour(
    displayCuisineTypes, cuisineFiltersThatWereSelected, refineFilters, dishSearchQuery
)

/**
 * Maps a partner's focusedProperties to the appropriate ProductCardVariant.
 * Priority: REORDER (if "reorder" present) > BRAND_LOGO (if "brandLogo" present) > REGULAR
 */
internal fun getRestaurantCardType(focusedProperties: List<String>): ProductCardVariant {
    // Checks run top to bottom and match exact, case-sensitive strings, so ["brandLogo",
    // "reorder"] gives REORDER, and an empty list gives REGULAR.
    return when {
        focusedProperties.contains("reorder") -> ProductCardVariant.REORDER
        focusedProperties.contains("brandLogo") -> ProductCardVariant.BRAND_LOGO
        else -> ProductCardVariant.REGULAR
    }
}

/**
 * Returns true if the partner should show the BriroTix badge,
 * based on the "briroTix" property in focusedProperties.
 */
internal fun hasBriroTix(focusedProperties: List<String>): Boolean {
    // The match is exact and case-sensitive, so "BriroTix" does not count.
    return focusedProperties.contains("briroTix")
}

/**
 * Returns a provider that builds the refine filter shortcuts items from the given inputs.
 */
internal fun getRefineShortcutsProvider(
    refineFilters: List<DisplayFilter>,
    sortingType: SortingType,
    isLandingScreen: Boolean,
    tabletMode: Boolean
): () -> List<RestaurantListViewType> = ::createRefineFilterShortcutsCarousel.bindFour(
    refineFilters, sortingType, isLandingScreen, tabletMode
)

private fun isDishSearchEmpty(dishSearchQuery: String): Boolean = dishSearchQuery.isEmpty()

/**
 * All four conditions must hold. For example, three verticals on a phone results screen with an
 * empty query show the carousel, but exactly two verticals never do.
 */
private fun shouldShowVerticals(
    verticals: List<DisplayVertical>,
    dishSearchQuery: String,
    isLandingScreen: Boolean,
    tabletMode: Boolean
): Boolean = !isLandingScreen && !tabletMode && verticals.size > 2 && dishSearchQuery.isEmpty()

/**
 * Returns a provider that builds the VerticalsCarousel items from the given inputs.
 */
internal fun getVerticalsProvider(
    verticals: List<DisplayVertical>,
    dishSearchQuery: String,
    isLandingScreen: Boolean,
    tabletMode: Boolean
): () -> List<RestaurantListViewType> = ::createVerticalsCarousel.bindFour(
    verticals, dishSearchQuery, isLandingScreen, tabletMode
)
