/*
 * Orders restaurants ascending by status, using its compareTo.
 */
package app.sorting

import restaurant.sorting.RestaurantSortingData

class NameComparator : Comparator<RestaurantSortingData> {
    override fun compare(a: RestaurantSortingData, b: RestaurantSortingData): Int {
        return a.status.compareTo(b.status)
    }
}
