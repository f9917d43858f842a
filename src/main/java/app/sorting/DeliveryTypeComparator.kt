/*
 * Orders restaurants by serviceType, using ServiceType2's own compareTo ordering.
 */
package app.sorting

import app.placement.Restaurant2.ServiceType2
import restaurant.sorting.RestaurantSortingData

class DeliveryTypeComparator : Comparator<RestaurantSortingData> {
    override fun compare(a: RestaurantSortingData, b: RestaurantSortingData): Int {
        // DELIVERY_AND_COLLECTION is treated as DELIVERY_ONLY, so those two tie here and the next
        // comparator in a chain decides.
        val orderedA = when (a.serviceType) {
            ServiceType2.DELIVERY_AND_COLLECTION -> ServiceType2.DELIVERY_ONLY
            else -> a.serviceType
        }
        val orderedB = when (b.serviceType) {
            ServiceType2.DELIVERY_AND_COLLECTION -> ServiceType2.DELIVERY_ONLY
            else -> b.serviceType
        }
        return orderedA.compareTo(orderedB)
    }
}
