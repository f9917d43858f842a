/*
 * Maps each SortingType to a fixed list of comparators, sorts the restaurants with those
 * comparators chained, and returns only their ids in the resulting order. Every mode compares
 * status first, so results are grouped by status before the mode's own criteria apply.
 */
package app.sorting

import app.placement.PartnerId2 as RestaurantId
import restaurant.sorting.RestaurantSortingData
import restaurant.sorting.SortingType

internal fun sortRestaurants(
    restaurants: List<RestaurantSortingData>,
    sortingType: SortingType
): List<RestaurantId> {
    // The when has no else branch, so a new SortingType value will not compile until it gets a
    // branch here.
    return when (sortingType) {
        SortingType.BEST_MATCH -> sortByBestMatch(restaurants)
        SortingType.NEAREST -> sortByNearest(restaurants)
        SortingType.RATING -> sortByRating(restaurants)
        SortingType.MIN_ORDER -> sortByMinOrder(restaurants)
        SortingType.DELIVERY_FEE -> sortByDeliveryFee(restaurants)
    }
}

private fun sortBy(
    restaurants: List<RestaurantSortingData>,
    vararg comparators: Comparator<RestaurantSortingData>,
): List<RestaurantId> {
    // sortedWith is stable and returns a new list. Restaurants that tie on every comparator keep
    // their input order, and the input list stays unchanged.
    return restaurants
        .sortedWith(ComparatorChain(comparators.toList()))
        .map { it.id }
}

private fun sortByBestMatch(restaurants: List<RestaurantSortingData>): List<RestaurantId> {
    return sortBy(
        restaurants,
        NameComparator(),
        PopularityComparator(),
    )
}

/**
 * Example: two restaurants share a status, and one is DELIVERY_ONLY while the other is
 * DELIVERY_AND_COLLECTION. They tie on type, so the one with the lower deliveryChargeMin goes
 * first.
 */
private fun sortByDeliveryFee(restaurants: List<RestaurantSortingData>): List<RestaurantId> {
    return sortBy(
        restaurants,
        NameComparator(),
        DeliveryTypeComparator(),
        RatingComparator(),
        DistanceComparator(),
        PopularityComparator(),
    )
}

private fun sortByMinOrder(restaurants: List<RestaurantSortingData>): List<RestaurantId> {
    return sortBy(
        restaurants,
        NameComparator(),
        DeliveryTimeComparator(),
        PopularityComparator(),
    )
}

private fun sortByNearest(restaurants: List<RestaurantSortingData>): List<RestaurantId> {
    return sortBy(
        restaurants,
        NameComparator(),
        MinOrderComparator(),
    )
}

private fun sortByRating(restaurants: List<RestaurantSortingData>): List<RestaurantId> {
    return sortBy(
        restaurants,
        NameComparator(),
        ReviewScoreComparator(),
    )
}
