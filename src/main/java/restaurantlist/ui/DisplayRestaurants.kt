package restaurantlist.ui

import app.config2.CountryCode
import app.display2.DisplayRestaurant2
import app.search.viewstate.SearchViewState

/**
 * The restaurants the search shows, in list order; none while loading or after an error. The
 * callers pass the market, on which no restaurant field depends here.
 */
@Suppress("UNUSED_PARAMETER")
fun SearchViewState.getDisplayRestaurants(countryCode: CountryCode): List<DisplayRestaurant2> =
    when (this) {
        is SearchViewState.ShowContent -> selectedPartners
        else -> emptyList()
    }
