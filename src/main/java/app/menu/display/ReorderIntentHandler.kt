/*
 * Reads boolean flags from an incoming Intent's extras and shows the matching state on a
 * ReorderView. Flags are checked in a fixed order and the first true one wins, so an intent
 * carrying several flags triggers only the earliest. A null intent, missing extras or no true flag
 * leaves the view untouched.
 */
package app.menu.display

import android.content.Intent

class ReorderIntentHandler {

    fun handleIntent(intent: Intent?, view: ReorderView) {
        // getBoolean gives false for absent keys, so each branch fires only when its flag was set
        // to true.
        intent?.extras?.let { bundle ->

            if (bundle.getBoolean("from_reorder")) {
                view.showReorder()
                return
            }
            if (bundle.getBoolean("from_reorder_invalid_items_error")) {
                view.showInvalidItemsError()
                return
            }

            if (bundle.getBoolean("from_reorder_basket_empty_error")) {
                view.showBasketEmptyError()
                return
            }

            if (bundle.getBoolean("from_reorder_service_type_error")) {
                // A missing name or service type becomes an empty string rather than null.
                val restaurantName = bundle.getString("restaurant_name").orEmpty()
                val serviceType = bundle.getString("service_type_string").orEmpty()
                view.showServiceTypeError(restaurantName, serviceType)
                return
            }

            if (bundle.getBoolean("from_reorder_location_error")) {
                val restaurantName = bundle.getString("restaurant_name").orEmpty()
                view.showLocationError(restaurantName)
                return
            }

            if (bundle.getBoolean("from_group_order")) {
                view.showGroupOrder()
                return
            }

            // Any of these four origin flags leads to the same deep link origin state.
            if (
                bundle.getBoolean("Dispatcher.DeepLink") ||
                bundle.getBoolean("from_serp") ||
                bundle.getBoolean("from_order") ||
                bundle.getBoolean("from_abf")
            ) {
                view.showDeepLinkOrigin()
                return
            }
        }
    }
}
