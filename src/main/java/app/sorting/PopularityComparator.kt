/*
 * Orders restaurants ascending by defaultDisplayRank: ranks 3 and 5 give -2, so rank 3 comes
 * first.
 */
package app.sorting

import restaurant.sorting.RestaurantSortingData

class PopularityComparator : Comparator<RestaurantSortingData> {
    override fun compare(a: RestaurantSortingData, b: RestaurantSortingData): Int {
        return a.defaultDisplayRank - b.defaultDisplayRank
    }
}
