/*
 * Five sort orders, with BEST_MATCH returned by the companion's default getter.
 */
package restaurant.sorting

enum class SortingType {

    BEST_MATCH,
    NEAREST,
    RATING,
    MIN_ORDER,
    DELIVERY_FEE;

    companion object {

        val default
            get() = BEST_MATCH
    }
}
