/*
 * Orders restaurants ascending by minimumDeliveryValue using its compareTo, so the smallest value
 * comes first.
 */
package app.sorting

import restaurant.sorting.RestaurantSortingData

class DeliveryTimeComparator : Comparator<RestaurantSortingData> {
    override fun compare(a: RestaurantSortingData, b: RestaurantSortingData): Int {
        return a.minimumDeliveryValue.compareTo(b.minimumDeliveryValue)
    }
}
