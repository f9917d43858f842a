/*
 * Opens the menu from checkout, sending coordinates only when both are usable and the postcode
 * under the area id key when present.
 */
package menu.destination

import android.content.Context
import android.content.Intent

data class MenuFromCheckoutDestination(
    override val restaurantSeoName: String,
    private val postcode: String?,
    private val latitude: Double?,
    private val longitude: Double?
) : MenuDestination(restaurantSeoName) {

    override fun applyExtras(context: Context, intent: Intent) = with(intent) {
        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // Both values must pass isValidCoordinate, so a latitude of 0.0 (or null, or
        // Double.MAX_VALUE) drops both extras even if the longitude is fine.
        if (latitude.isValidCoordinate() && longitude.isValidCoordinate()) {
            putExtra("latitude", latitude)
            putExtra("longitude", longitude)
        }
        if (postcode != null) {
            putExtra("area_id", postcode)
        }
        Unit
    }
}
