package com.renvalio.serp.cuisinesfilters.ui.composable

import androidx.compose.runtime.Composable
import search.query.SearchSort

/**
 * Pre-allocated composable functions for FiltersGrid previews.
 */
internal object FiltersGridSingletons {
    /**
     * Held as vals in an object, so each lambda is built once and every read returns the same
     * instance. All four variants pass no-op callbacks and isPreview = true. They differ only in
     * isExpanded and hasActiveFilters.
     */
    val defaultContent: @Composable () -> Unit = {
        FiltersGrid(
            cuisineTypes = CuisineFiltersPreviewData.createCuisineTypes(),
            filterOptions = CuisineFiltersPreviewData.createFilterOptions(),
            selectedSort = SearchSort.BEST_MATCH,
            isLoading = false,
            isExpanded = false,
            hasActiveFilters = false,
            onFilterOptionSelected = { _, _ -> },
            onToggleFilterOptionSelected = { _, _ -> },
            onSortOptionSelected = { _ -> },
            onFetchCuisineImage = { _ -> "" },
            isPreview = true,
        )
    }

    /**
     * Passes the same arguments as defaultContent: collapsed, with no active filters.
     */
    val alternateContent: @Composable () -> Unit = {
        FiltersGrid(
            cuisineTypes = CuisineFiltersPreviewData.createCuisineTypes(),
            filterOptions = CuisineFiltersPreviewData.createFilterOptions(),
            selectedSort = SearchSort.BEST_MATCH,
            isLoading = false,
            isExpanded = false,
            hasActiveFilters = false,
            onFilterOptionSelected = { _, _ -> },
            onToggleFilterOptionSelected = { _, _ -> },
            onSortOptionSelected = { _ -> },
            onFetchCuisineImage = { _ -> "" },
            isPreview = true,
        )
    }

    /**
     * Collapsed grid with hasActiveFilters set to true.
     */
    val flaggedContent: @Composable () -> Unit = {
        FiltersGrid(
            cuisineTypes = CuisineFiltersPreviewData.createCuisineTypes(),
            filterOptions = CuisineFiltersPreviewData.createFilterOptions(),
            selectedSort = SearchSort.BEST_MATCH,
            isLoading = false,
            isExpanded = false,
            hasActiveFilters = true,
            onFilterOptionSelected = { _, _ -> },
            onToggleFilterOptionSelected = { _, _ -> },
            onSortOptionSelected = { _ -> },
            onFetchCuisineImage = { _ -> "" },
            isPreview = true,
        )
    }

    /**
     * The only variant with isExpanded set to true. Active filters are on as well.
     */
    val selectedContent: @Composable () -> Unit = {
        FiltersGrid(
            cuisineTypes = CuisineFiltersPreviewData.createCuisineTypes(),
            filterOptions = CuisineFiltersPreviewData.createFilterOptions(),
            selectedSort = SearchSort.BEST_MATCH,
            isLoading = false,
            isExpanded = true,
            hasActiveFilters = true,
            onFilterOptionSelected = { _, _ -> },
            onToggleFilterOptionSelected = { _, _ -> },
            onSortOptionSelected = { _ -> },
            onFetchCuisineImage = { _ -> "" },
            isPreview = true,
        )
    }
}
