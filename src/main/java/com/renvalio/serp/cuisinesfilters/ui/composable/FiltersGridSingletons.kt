/*
 * Holds four ready-made composable lambdas that each render FiltersGrid with the same sample
 * cuisine carousel and filter options, best-match sorting, refinement and dish search turned off,
 * the carousel shown, and callbacks that do nothing. Previews can pass one of these as content
 * instead of building a new lambda at each use.
 */
package com.renvalio.serp.cuisinesfilters.ui.composable

import androidx.compose.runtime.Composable
import search.query.SearchSort

/**
 * Pre-allocated composable functions for FiltersGrid previews.
 */
internal object FiltersGridSingletons {
    /**
     * Held as vals in an object, so each lambda is built once and every read returns the same
     * instance. All four variants pass no-op callbacks and the phone preview's values (the older
     * isExpanded and hasActiveFilters, which told them apart, have no counterpart).
     */
    val defaultContent: @Composable () -> Unit = {
        FiltersGrid(
            carouselFilterTypes = createCuisineTypes(),
            otherFilterTypes = createFilterOptions(),
            selectedSortingType = SearchSort.BEST_MATCH,
            isRefinementEnabled = false,
            dishSearchActivated = false,
            showCarousel = true,
            onApplicableFilterClicked = { _, _ -> },
            onRefineFilterClicked = { _, _ -> },
            onSortingSelected = { _ -> },
            getTopCuisineFilterImageUri = { _ -> "" },
        )
    }

    /**
     * Its arguments match defaultContent, but it is a separate lambda object, so comparing the two
     * by reference gives false. createCuisineTypes and createFilterOptions run inside the lambda
     * body, so their lists are rebuilt on each composition rather than once with the lambda.
     */
    val alternateContent: @Composable () -> Unit = {
        FiltersGrid(
            carouselFilterTypes = createCuisineTypes(),
            otherFilterTypes = createFilterOptions(),
            selectedSortingType = SearchSort.BEST_MATCH,
            isRefinementEnabled = false,
            dishSearchActivated = false,
            showCarousel = true,
            onApplicableFilterClicked = { _, _ -> },
            onRefineFilterClicked = { _, _ -> },
            onSortingSelected = { _ -> },
            getTopCuisineFilterImageUri = { _ -> "" },
        )
    }

    /**
     * isRefinementEnabled and dishSearchActivated are false here, as in the other three, so this
     * variant renders the same grid.
     */
    val flaggedContent: @Composable () -> Unit = {
        FiltersGrid(
            carouselFilterTypes = createCuisineTypes(),
            otherFilterTypes = createFilterOptions(),
            selectedSortingType = SearchSort.BEST_MATCH,
            isRefinementEnabled = false,
            dishSearchActivated = false,
            showCarousel = true,
            onApplicableFilterClicked = { _, _ -> },
            onRefineFilterClicked = { _, _ -> },
            onSortingSelected = { _ -> },
            getTopCuisineFilterImageUri = { _ -> "" },
        )
    }

    /**
     * selectedSortingType is BEST_MATCH here too, so this variant shows the same sort selection as
     * the other three.
     */
    val selectedContent: @Composable () -> Unit = {
        FiltersGrid(
            carouselFilterTypes = createCuisineTypes(),
            otherFilterTypes = createFilterOptions(),
            selectedSortingType = SearchSort.BEST_MATCH,
            isRefinementEnabled = false,
            dishSearchActivated = false,
            showCarousel = true,
            onApplicableFilterClicked = { _, _ -> },
            onRefineFilterClicked = { _, _ -> },
            onSortingSelected = { _ -> },
            getTopCuisineFilterImageUri = { _ -> "" },
        )
    }
}
