/*
 * Opens the menu from an order, passing the restaurant's name, logo URL, area id, search-location
 * flag and close-button style; coordinates are added only when both are present.
 */
package menu.destination

import android.content.Context
import android.content.Intent

data class MenuFromOrderDestination(
    override val restaurantSeoName: String,
    private val restaurantName: String,
    private val logoUrl: String,
    private val areaId: String,
    private val isSearchLocation: Boolean,
    private val latitude: Double?,
    private val longitude: Double?,
    private val shouldDisplayBackActionAsCross: Boolean = false,
) : MenuDestination(restaurantSeoName) {

    override fun applyExtras(context: Context, intent: Intent) = with(intent) {
        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        putExtra("from_order", true)
        putExtra("restaurant_name", restaurantName)
        putExtra("logo_url", logoUrl)
        putExtra("is_search_location", isSearchLocation)
        putExtra("area_id", areaId)
        // Defaults to false, so callers get the normal back action unless they ask for a cross.
        putExtra("display_close_button_as_cross", shouldDisplayBackActionAsCross)
        // Only null is tested here, unlike the checkout target, so coordinates of 0.0 are still
        // sent.
        if (latitude != null && longitude != null) {
            putExtra("latitude", latitude)
            putExtra("longitude", longitude)
        }
    }
}
