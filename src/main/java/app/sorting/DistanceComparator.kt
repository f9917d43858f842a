/*
 * Orders restaurants ascending by deliveryChargeMax, so the smallest maximum charge sorts first.
 */
package app.sorting

import restaurant.sorting.RestaurantSortingData

class DistanceComparator : Comparator<RestaurantSortingData> {
    override fun compare(a: RestaurantSortingData, b: RestaurantSortingData): Int {
        return a.deliveryChargeMax.compareTo(b.deliveryChargeMax)
    }
}
