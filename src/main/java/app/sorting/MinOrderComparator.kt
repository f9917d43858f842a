/*
 * Orders restaurants ascending by driveDistance. A null driveDistance sorts after every non-null
 * one, and two nulls compare equal.
 */
package app.sorting

import restaurant.sorting.RestaurantSortingData

class MinOrderComparator : Comparator<RestaurantSortingData> {
    override fun compare(a: RestaurantSortingData, b: RestaurantSortingData): Int {
        return when {
            a.driveDistance == null && b.driveDistance == null -> 0
            a.driveDistance == null -> 1
            b.driveDistance == null -> -1
            else -> a.driveDistance!!.compareTo(b.driveDistance!!)
        }
    }
}
