/*
 * A closed set of navigation targets, each carrying only the restaurant identifiers that its
 * destination uses.
 */
package app.rating.state

/**
 * Represents navigation targets from the rating feature
 */
sealed class RatingNavigationTarget {
    data class Menu(val restaurantSeoName: String, val restaurantId: String) :
        RatingNavigationTarget()

    data class DeepLink(val restaurantSeoName: String) : RatingNavigationTarget()

    data class FoodRatingRetry(val restaurantId: String) : RatingNavigationTarget()

}
