/*
 * Opens the menu with an origin chosen by the caller; the restaurant name and search flag are
 * always written, while coordinates, area id and logo URL go in only when present.
 */
package menu.destination

import android.content.Context
import android.content.Intent

data class MenuFromZalleFenFinderDestination(
    override val restaurantSeoName: String,
    private val restaurantName: String,
    private val logoUrl: String?,
    private val areaId: String?,
    private val isSearchLocation: Boolean,
    private val latitude: Double?,
    private val longitude: Double?,
    private val origin: MenuOrigin
) : MenuDestination(restaurantSeoName) {

    override fun applyExtras(context: Context, intent: Intent) = with(intent) {
        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        putExtra("from_abf", true)
        putExtra("origin", origin)
        putExtra("restaurant_name", restaurantName)
        putExtra("is_search_location", isSearchLocation)
        // Both coordinates must be non-null; if one is missing, neither is written, and no
        // usability check is made.
        if (latitude != null && longitude != null) {
            putExtra("latitude", latitude)
            putExtra("longitude", longitude)
        }
        // Area id and logo URL are nullable here, unlike in the order target, so each is skipped
        // when absent.
        if (areaId != null) {
            putExtra("area_id", areaId)
        }
        if (logoUrl != null) {
            putExtra("logo_url", logoUrl)
        }
        Unit
    }
}
