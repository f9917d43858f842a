package com.renvalio.serp.cuisinesfilters.ui.composable

import androidx.compose.runtime.Composable
import search.query.SearchSort

// Preview variants of FiltersLayout with sample data and no-op callbacks.
internal object FiltersLayoutSingletons {

    /**
     * Each variant is a val on an object, so its lambda is built once and reused on every read.
     * The older padding, shadow and sheet arguments have no counterpart, so the three variants
     * now pass the phone preview's values alike.
     */
    val layoutPreviewA: @Composable () -> Unit =
        @Composable {
            // Every callback is a no-op, so interactions reach nothing outside FiltersLayout.
            FiltersLayout(
                carouselFilterTypes = createCuisineTypes(),
                otherFilterTypes = createFilterOptions(),
                selectedSortingType = SearchSort.BEST_MATCH,
                hasTopCuisine = true,
                isPlaceholderVisible = false,
                restaurantCount = 123,
                isTablet = false,
                onApplicableFilterClicked = { _, _ -> },
                onRefineFilterClicked = { _, _ -> },
                onSortingSelected = { _ -> },
                onViewRestaurantsButtonClicked = {},
                getTopCuisineFilterImageUri = { _ -> "" },
            )
        }

    val layoutPreviewB: @Composable () -> Unit =
        @Composable {
            FiltersLayout(
                carouselFilterTypes = createCuisineTypes(),
                otherFilterTypes = createFilterOptions(),
                selectedSortingType = SearchSort.BEST_MATCH,
                hasTopCuisine = true,
                isPlaceholderVisible = false,
                restaurantCount = 123,
                isTablet = false,
                onApplicableFilterClicked = { _, _ -> },
                onRefineFilterClicked = { _, _ -> },
                onSortingSelected = { _ -> },
                onViewRestaurantsButtonClicked = {},
                getTopCuisineFilterImageUri = { _ -> "" },
            )
        }

    val layoutPreviewC: @Composable () -> Unit =
        @Composable {
            FiltersLayout(
                carouselFilterTypes = createCuisineTypes(),
                otherFilterTypes = createFilterOptions(),
                selectedSortingType = SearchSort.BEST_MATCH,
                hasTopCuisine = true,
                isPlaceholderVisible = false,
                restaurantCount = 123,
                isTablet = false,
                onApplicableFilterClicked = { _, _ -> },
                onRefineFilterClicked = { _, _ -> },
                onSortingSelected = { _ -> },
                onViewRestaurantsButtonClicked = {},
                getTopCuisineFilterImageUri = { _ -> "" },
            )
        }
}
