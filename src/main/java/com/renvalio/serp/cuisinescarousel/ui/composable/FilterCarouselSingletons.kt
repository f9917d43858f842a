/*
 * Keeps one composable lambda that draws FilterCarousel with a single preselected cuisine filter,
 * "chinese", so a preview can show the carousel without live screen state.
 */
package com.renvalio.serp.cuisinescarousel.ui.composable

import androidx.compose.runtime.Composable

// Preview content for the filter carousel with sample data and no-op callbacks.
internal object FilterCarouselSingletons {
    /**
     * Held as a val on an object, so each reference returns the same lambda instance.
     */
    val filterCarouselLambda = @Composable {
        FilterCarousel(
            cuisineTypes = sampleCuisineTypes(),
            cuisineFiltersThatWereSelected = listOf("chinese"),
            refineScreenFilters = sampleRefineFilters(),
            onApplicableFilterClicked = { _, _ -> },
            handleListInteraction = { _, _ -> },
            seeMoreItemSelected = {},
            trackImpression = { _, _ -> },
            getTopCuisineFilterImageUri = { "" },
        )
    }
}
