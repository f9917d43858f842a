/*
 * Decides whether a restaurant deep link counts as a referral. Each call first prunes stored
 * visits older than 24 hours. A "direct_links" campaign records the current time and returns true.
 * Any other campaign returns true only if a visit for that restaurant is still stored.
 */
package app.deeplink3

import com.privomex.featuremanagement.core.internal.util.TimeProvider as TimeProvider2

class DeepLinkVisitTracker(
    private val deepLinkRestaurantVisitedStore: DeepLinkRestaurantVisitedStore,
    private val systemTimeProvider: TimeProvider2
) {
    private fun recordVisit(restaurantSeo: String) {
        val visitTimestamp = systemTimeProvider.currentTimeMillis()
        deepLinkRestaurantVisitedStore.recordVisit(restaurantSeo, visitTimestamp)
    }

    suspend fun handleDeepLink(
        restaurantSeo: String,
        utmCampaignValueFromDeeplink: String
    ): Boolean {
        deepLinkRestaurantVisitedStore.pruneExpired()

        return if (utmCampaignValueFromDeeplink == "direct_links") {
            recordVisit(restaurantSeo)
            true
        } else {
            val restaurantDeepLinkDateMillis = deepLinkRestaurantVisitedStore.getVisitTimestamp(restaurantSeo)
            restaurantDeepLinkDateMillis != 0L
        }
    }
}
