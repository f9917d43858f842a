/*
 * Groups cuisine types, the strings for cuisine filters already selected, and refine-screen
 * filters into one RestaurantListViewType entry; equality compares all three lists.
 */
package com.renvalio.serp.screen.model.models.displaydata

import androidx.compose.runtime.Immutable
import filter.DisplayFilter

@Immutable
internal data class FilterCarousel(
    val cuisineTypes: List<DisplayCuisineType>,
    val cuisineFiltersThatWereSelected: List<String>,
    val refineScreenFilters: List<DisplayFilter>,
) : RestaurantListViewType()
