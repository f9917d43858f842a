/*
 * Turns a RecentSearch into a SearchQuery. isMostRecentSearch is always set to true, and the
 * fields that are filled depend on whether the search has coordinates.
 */
package app.navigation.destinations

import com.renvalio.location.api.model.domain.RecentSearch
import app.carousel.model.LatLng2 as LatLng
import app.geocoding.hasCoordinates
import search.query.SearchQuery

fun toSearchItemUiModel(recentSearch: RecentSearch): SearchQuery {
    val isMostRecentSearch = true
    // With coordinates, the query gets a LatLng position and uses the city as its title. Without
    // them, no position is passed and the postcode is used as both slug and title.
    return when (recentSearch.hasCoordinates()) {
        true -> {
            SearchQuery(
                postcodeOrSlug = recentSearch.postcode,
                position = LatLng(
                    latitude = recentSearch.latitude,
                    longitude = recentSearch.longitude,
                ),
                title = recentSearch.city,
                isMostRecentSearch = isMostRecentSearch,
            )
        }

        else -> {
            SearchQuery(
                postcodeOrSlug = recentSearch.postcode,
                title = recentSearch.postcode,
                isMostRecentSearch = isMostRecentSearch,
            )
        }
    }
}
