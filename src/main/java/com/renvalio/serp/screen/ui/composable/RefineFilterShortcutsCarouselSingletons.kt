/*
 * Holds a composable lambda that shows the refine carousel with fixed sample content: three filter
 * shortcuts, one rating sort shortcut and a clear-filters shortcut. Every click callback does
 * nothing.
 */
package com.renvalio.serp.screen.ui.composable

import androidx.compose.runtime.Composable
import filter.FilterId
import filter.FilterSelection
import app.display.ClearFiltersShortcut
import app.display.FilterShortcut
import app.display.ShortcutBase
import app.display.SortShortcut
import search.query.SearchSort

object RefineFilterShortcutsCarouselSingletons {
    /**
     * As a val in an object, this lambda is created once and the same instance is returned on each
     * access.
     */
    val carouselContent: @Composable () -> Unit = {
        RefineFilterAndSortShortcutsCarousel(
            filterAndSortShortcuts = mutableListOf<ShortcutBase>(
                FilterShortcut(
                    filterId = FilterId("with_discounts"),
                    displayName = "Offers",
                    isSelected = FilterSelection.Unselected(10)),
                FilterShortcut(
                    filterId = FilterId("open_now"),
                    displayName = "Open Now",
                    isSelected = FilterSelection.Selected),
                FilterShortcut(
                    filterId = FilterId("free_delivery"),
                    displayName = "Free Delivery",
                    isSelected = FilterSelection.Unselected(0)),
                SortShortcut(
                    sortingType = SearchSort.RATING),
                ClearFiltersShortcut
            ),
            onFilterShortcutClicked = { _, _ -> },
            onSortShortcutSelected = { },
            onClearFiltersShortcutClicked = { })
    }
}
