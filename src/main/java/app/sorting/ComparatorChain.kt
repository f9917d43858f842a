/*
 * Chains comparators so the first nonzero result decides and later comparators only break ties.
 */
package app.sorting

import restaurant.sorting.RestaurantSortingData

class ComparatorChain(private val comparators: List<Comparator<RestaurantSortingData>>) : Comparator<RestaurantSortingData> {

    override fun compare(a: RestaurantSortingData, b: RestaurantSortingData): Int {
        for (comparator in comparators) {
            val result = comparator.compare(a, b)
            if (result != 0) return result
        }
        // An empty list, or a tie on every comparator, yields 0.
        return 0
    }
}
