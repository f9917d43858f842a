/*
 * Orders restaurants ascending by deliveryChargeMin, so the smallest minimum charge sorts first.
 */
package app.sorting

import restaurant.sorting.RestaurantSortingData

class RatingComparator : Comparator<RestaurantSortingData> {
    override fun compare(a: RestaurantSortingData, b: RestaurantSortingData): Int {
        return a.deliveryChargeMin.compareTo(b.deliveryChargeMin)
    }
}
