/*
 * Describes opening a restaurant menu after a reorder attempt and writes its fields into Intent
 * extras when the caller passes an Intent to applyExtras. The error flags are folded so the menu
 * gets both whether the reorder went through and which failure applied.
 */
package menu.destination

import android.content.Context
import android.content.Intent

import app.reorder7.ReorderDestination.LocationParams

data class MenuFromReorderDestination(
    override val restaurantSeoName: String,
    private val restaurantDisplayName: String = "",
    private val serviceType: String = "",
    private val basketId: String,
    private val locationParams: LocationParams?,
    private val isReorderEmptyBasketError: Boolean = false,
    private val isReorderInvalidItemsError: Boolean = false,
    private val isReorderLocationError: Boolean = false,
    private val isReorderServiceTypeError: Boolean = false,
    private val isOrderBasketCannotBeFulfilled: Boolean = false,
) : MenuDestination(restaurantSeoName) {

    override fun applyExtras(context: Context, intent: Intent) {
        // True when any of the five error flags is set; it decides the from_reorder extra below.
        val isReorderError = isReorderLocationError || isReorderServiceTypeError || isReorderEmptyBasketError || isReorderInvalidItemsError || isOrderBasketCannotBeFulfilled
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

        // from_reorder is the inverse of isReorderError, so it is true only when every error flag
        // is false.
        intent.putExtra("from_reorder", isReorderError.not())

        intent.putExtra("from_reorder_location_error", isReorderLocationError)

        intent.putExtra("from_reorder_service_type_error", isReorderServiceTypeError)

        // Two flags share one extra: an empty basket and a basket that cannot be fulfilled both
        // set the basket-empty error.
        intent.putExtra("from_reorder_basket_empty_error", isReorderEmptyBasketError || isOrderBasketCannotBeFulfilled)

        intent.putExtra("from_reorder_invalid_items_error", isReorderInvalidItemsError)

        // Without locationParams, area_id falls back to an empty string and is_search_location is
        // put as null.
        intent.putExtra("area_id", locationParams?.bestPostcode ?: "")
        intent.putExtra("basket_id", basketId)
        intent.putExtra("is_search_location", locationParams?.isSearchLocation)
        intent.putExtra("restaurant_name", this.restaurantDisplayName)
        intent.putExtra("service_type_string", this.serviceType)

        val lat = locationParams?.latitude
        val lng = locationParams?.longitude
        // Coordinates are added only as a pair; if either is null, neither extra is written.
        if (lat != null && lng != null) {
            intent.putExtra("latitude", lat)
            intent.putExtra("longitude", lng)
        }
    }
}
