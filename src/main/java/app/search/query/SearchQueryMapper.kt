/*
 * Builds a SearchQuery from an Intent. A non-empty data string is parsed as a URI and read through
 * its query parameters. Otherwise only the postcode_or_slug extra is used, and it is copied into
 * both postcodeOrSlug and title. The auto-switch parameters are parsed together in one try block,
 * so any failure there resets all three derived values to defaults instead of aborting the
 * mapping.
 */
package app.search.query

import android.content.Intent
import android.os.Bundle
import app.carousel.model.LatLng2 as LatLng
import app.logging3.DebugLog
import app.serp.SerpDestination.AutoSwitchResultType
import com.renvalio.location.api.model.domain.RecentSearch
import kotlinx.serialization.json.Json
import search.query.SearchQuery

internal object SearchQueryMapper {
    fun fromIntent(intent: Intent) = intent.dataString
        ?.takeUnless { it.isEmpty() }
        ?.let { fromUri(it) }
        ?: fromExtras(intent.extras)

    private fun fromExtras(extras: Bundle?): SearchQuery {
        // A missing bundle or missing key yields an empty string, not null.
        val postCodeOrSlug = extras?.getString("postcode_or_slug") ?: ""
        return SearchQuery(
            postcodeOrSlug = postCodeOrSlug,
            title = postCodeOrSlug,
        )
    }

    private fun fromUri(uriString: String): SearchQuery = parseUri(uriString).run {
        val latitude = getQueryParameter("latitude")
        val longitude = getQueryParameter("longitude")
        val vertical = getQueryParameter("vertical")
        // A value of "a|b" becomes ["a", "b"], and an absent parameter gives an empty list.
        val facets = getQueryParameter("filters")?.split("|") ?: emptyList()
        val dishSearch = getQueryParameter("dish")
        val sortOrder = getQueryParameter("sortOrder").toSortOrder()
        // Both postcode_or_slug and title must be present; if either is missing this throws and no
        // query is built.
        val postCodeOrSlug = getQueryParameter("postcode_or_slug")!!

        val title = getQueryParameter("title")!!
        val recentSearched = getBooleanQueryParameter("isMostRecentSearch", false)
        val preferExistingLocation = getBooleanQueryParameter("preferExistingLocation", false)

        // Left null when absent, so callers can tell unset from false; any value other than a
        // case-insensitive "true" becomes false.
        val isDeliveryToggleSelected = getQueryParameter("isDeliveryToggleSelected")?.toBoolean()

        var autoSwitchResultTypeName: String?
        var previousAddress: RecentSearch?
        var isWithUndo: Boolean
        try {
            autoSwitchResultTypeName = getQueryParameter("autoSwitchResultType")
            previousAddress = getQueryParameter("auto_switch_previously_selected_address")?.let {
                Json.decodeFromString<RecentSearch>(it)
            }
            isWithUndo = autoSwitchResultTypeName?.let {
                AutoSwitchResultType.valueOf(it).isAutoSwitchWithUndo()
            } ?: false
        } catch (e: Exception) {
            // An unknown enum name or malformed address JSON ends up here.
            DebugLog.logVerbose("SearchQueryMapper", "Error parsing auto switch parameters : $e")
            previousAddress = null
            autoSwitchResultTypeName = null
            isWithUndo = false
        }

        SearchQuery(
            postcodeOrSlug = postCodeOrSlug,
            position = latitude?.let { lat ->
                longitude?.let { LatLng(lat.toDouble(), it.toDouble()) }
            },
            dishQuery = dishSearch,
            verticalId = vertical,
            selectedFilters = facets,
            selectedSort = sortOrder,
            title = title,
            isMostRecentSearch = recentSearched,
            preferExistingLocation = preferExistingLocation,
            isDeliveryToggleSelected = isDeliveryToggleSelected,
            locationTooltipType = autoSwitchResultTypeName?.let {
                // This valueOf cannot fail on a bad name, because the catch above has already
                // reset the name to null.
                AutoSwitchResultType.valueOf(it).toProximityWarning()
            },
            alternativeSearchLocationForTooltipCta = previousAddress,
            locationAutoSwitched = isWithUndo,
        )
    }

}
