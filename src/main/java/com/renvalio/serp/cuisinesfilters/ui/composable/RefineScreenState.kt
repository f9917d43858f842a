/*
 * Immutable snapshot of what the refine screen draws: verticals, cuisine chips, selected filters,
 * sort order, delivery and dish-search flags, partner count, a scroll trigger and the
 * back-navigation target.
 */
package com.renvalio.serp.cuisinesfilters.ui.composable

import com.renvalio.serp.screen.model.models.displaydata.DisplayCuisineType
import app.display.DisplayVertical
import filter.DisplayFilter
import search.query.SearchSort
import app.search.BackNavigation
import app.status.TriggerState

data class RefineScreenState(
    val verticals: List<DisplayVertical>,
    val cuisineTypes: List<DisplayCuisineType>,
    val refineFilters: List<DisplayFilter>,
    val sortingType: SearchSort,
    val isDeliveryToggleSelected: Boolean,
    val dishSearchActivated: Boolean,
    val partnersNumber: Int,
    val scrollToOtherCategories: TriggerState,
    val backNavigation: BackNavigation,
)
