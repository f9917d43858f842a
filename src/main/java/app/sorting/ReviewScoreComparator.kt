/*
 * Orders restaurants by ratingStars descending, highest first. A null rating counts as 0.0 and
 * ties with zero-rated restaurants.
 */
package app.sorting

import restaurant.sorting.RestaurantSortingData

class ReviewScoreComparator : Comparator<RestaurantSortingData> {
    override fun compare(a: RestaurantSortingData, b: RestaurantSortingData): Int {
        val rateA = a.ratingStars ?: 0.0
        val rateB = b.ratingStars ?: 0.0
        return rateB.compareTo(rateA) //descending order
    }
}
