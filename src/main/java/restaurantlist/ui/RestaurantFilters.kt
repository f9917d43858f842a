/*
 * Holds the selected cuisine, refine and hidden filters together with the dish search text.
 */
package restaurantlist.ui

import filter.DisplayFilter

data class RestaurantFilters(
    val selectedCuisineFiltersNames: List<String>,
    val selectedRefineFilters: List<DisplayFilter>,
    val selectedHiddenFiltersNames: List<String>,
    val dishSearchQuery: String,
)
