package com.renvalio.serp.screen.ui.composable

import androidx.compose.runtime.Composable
import filter.FilterId
import filter.FilterSelection
import app.display.ClearFiltersShortcut
import app.display.FilterShortcut
import app.display.ShortcutBase
import app.display.SortShortcut
import search.query.SearchSort

/**
 * Holds a single shared instance of this fixed content.
 */
object RefineFilterShortcutsCarouselSingletons {
    /**
     * Fixed sample covering each shortcut kind: one selected filter, two unselected ones with
     * different arguments, a sort and the clear shortcut. All handlers are empty, so taps change
     * nothing.
     */
    val carouselContent: @Composable () -> Unit = {
        RefineFilterAndSortShortcutsCarousel(
            shortcuts = mutableListOf<ShortcutBase>(
                FilterShortcut(
                    filterIdentifier = FilterId("with_discounts"),
                    label = "Offers",
                    selected = FilterSelection.Unselected(10),
                    decoration = null),
                FilterShortcut(
                    filterIdentifier = FilterId("open_now"),
                    label = "Open Now",
                    selected = FilterSelection.Selected,
                    decoration = null),
                FilterShortcut(
                    filterIdentifier = FilterId("free_delivery"),
                    label = "Free Delivery",
                    selected = FilterSelection.Unselected(0),
                    decoration = null),
                SortShortcut(
                    sort = SearchSort.RATING),
                ClearFiltersShortcut
            ),
            onPill = { _, _ -> },
            onSort = { },
            onClear = { })
    }
}
