package com.renvalio.serp.cuisinesfilters.ui.composable

import androidx.compose.runtime.Composable
import search.query.SearchSort

// Preview variants of FiltersLayout with sample data and no-op callbacks.
internal object FiltersLayoutSingletons {

    /**
     * Each variant is a val on an object, so its lambda is built once and reused on every read.
     * This one has both padding and shadow off.
     */
    val layoutPreviewA: @Composable () -> Unit =
        @Composable {
            // Every callback is a no-op, so interactions reach nothing outside FiltersLayout.
            FiltersLayout(
                cuisineTypes = CuisineFiltersPreviewData.createCuisineTypes(),
                filterOptions = CuisineFiltersPreviewData.createFilterOptions(),
                currentSearchSort = SearchSort.BEST_MATCH,
                sheetState = false,
                showFooterShadow = false,
                footerContentHeightPx = 123,
                addInnerPadding = false,
                onSortFilter = { _, _ -> },
                onCuisineToggle = { _, _ -> },
                setSearchSort = { _ -> },
                clearAllFilters = {},
                getCuisineStringCallback = { _ -> "" },
                isSheetVisible = true,
            )
        }

    /**
     * Same arguments as layoutPreviewA except addInnerPadding = true, so the pair shows the
     * padding alone with the shadow off.
     */
    val layoutPreviewB: @Composable () -> Unit =
        @Composable {
            FiltersLayout(
                cuisineTypes = CuisineFiltersPreviewData.createCuisineTypes(),
                filterOptions = CuisineFiltersPreviewData.createFilterOptions(),
                currentSearchSort = SearchSort.BEST_MATCH,
                sheetState = false,
                showFooterShadow = false,
                footerContentHeightPx = 123,
                addInnerPadding = true,
                onSortFilter = { _, _ -> },
                onCuisineToggle = { _, _ -> },
                setSearchSort = { _ -> },
                clearAllFilters = {},
                getCuisineStringCallback = { _ -> "" },
                isSheetVisible = true,
            )
        }

    /**
     * Differs from layoutPreviewB only by showFooterShadow = true, so the pair shows the footer
     * shadow alone with inner padding on.
     */
    val layoutPreviewC: @Composable () -> Unit =
        @Composable {
            FiltersLayout(
                cuisineTypes = CuisineFiltersPreviewData.createCuisineTypes(),
                filterOptions = CuisineFiltersPreviewData.createFilterOptions(),
                currentSearchSort = SearchSort.BEST_MATCH,
                sheetState = false,
                showFooterShadow = true,
                footerContentHeightPx = 123,
                addInnerPadding = true,
                onSortFilter = { _, _ -> },
                onCuisineToggle = { _, _ -> },
                setSearchSort = { _ -> },
                clearAllFilters = {},
                getCuisineStringCallback = { _ -> "" },
                isSheetVisible = true,
            )
        }
}
