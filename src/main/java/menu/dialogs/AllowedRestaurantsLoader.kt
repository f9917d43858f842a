/*
 * Loads the set of allowed grid restaurants from a bundled asset, but only while the allow-list
 * feature is enabled, and hands it to the caller wrapped in an UpdateAllowedGridRestaurantsEvent.
 * When the feature is off, neither the loader nor the callback is called.
 */
package menu.dialogs

import android.content.res.Resources
import app.basket.events.UpdateAllowedGridRestaurantsEvent
import app.features.MenuEnableAllowListFeature
import app.grid.restaurants.GridRestaurantsFile
import app.menu.logging.MenuLogger
import app.menu.logging.OrderingEvent
import allowlist.RestaurantAllowlistLoader

class AllowedRestaurantsLoader internal constructor(
    private val getAllowSet: RestaurantAllowlistLoader,
    private val menuEnableAllowedRestaurantsFeature: MenuEnableAllowListFeature,
    private val menuLogger: MenuLogger
) {

    private fun logAllowedRestaurantsError(error: Exception) {
        menuLogger.logError(
            OrderingEvent.ErrorEvent.DataError.GetAllowedGridRestaurantsFailedError,
            "Error getting AllowedGridRestaurants",
            error
        )
    }

    fun loadAllowedGridRestaurants(
        resources: Resources,
        updateAllowedGridRestaurantsEvent: (UpdateAllowedGridRestaurantsEvent) -> Unit
    ) {
        if (menuEnableAllowedRestaurantsFeature.isFeatureEnabled()) {
            // Errors raised while reading the asset are passed to this lambda and logged as a data
            // error, whatever set the loader then returns.
            val allowedRestaurantsSet = getAllowSet.loadAllowSet(
                resources = resources,
                assetName = GridRestaurantsFile.AllowedGridRestaurants,
                logError = { e -> logAllowedRestaurantsError(e) }
            )
            // The callback runs synchronously on the caller's thread, right after the load
            // returns.
            updateAllowedGridRestaurantsEvent.invoke(
                UpdateAllowedGridRestaurantsEvent(
                    allowSet = allowedRestaurantsSet
                )
            )
        }
    }

    companion object
}
