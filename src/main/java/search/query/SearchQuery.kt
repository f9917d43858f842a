/*
 * Describes one search request: a postcode or slug, plus an optional position, dish, vertical,
 * filters, sort and location-tooltip details, all carried as one Serializable value.
 */
package search.query

import app.carousel.model.LatLng2
import com.renvalio.location.api.model.domain.RecentSearch
import com.renvalio.serp.proximitywarning.composable.ProximityWarningAction
import java.io.Serializable

/**
 * Only postcodeOrSlug is required; selectedSort and isDeliveryToggleSelected default to null, so
 * an unset value stays distinct from an explicit choice.
 */
data class SearchQuery(
    val postcodeOrSlug: String,
    val position: LatLng2? = null,
    val dishQuery: String? = null,
    val verticalId: String? = null,
    val selectedFilters: List<String> = emptyList(),
    val selectedSort: SearchSort? = null,
    val title: String = "",
    val isMostRecentSearch: Boolean = false,
    val preferExistingLocation: Boolean = false,
    val isDeliveryToggleSelected: Boolean? = null,
    val locationTooltipType: ProximityWarningAction? = null,
    val alternativeSearchLocationForTooltipCta: RecentSearch? = null,
    val locationAutoSwitched: Boolean = false, // Whether or not the search location has been auto-switched
) : Serializable
