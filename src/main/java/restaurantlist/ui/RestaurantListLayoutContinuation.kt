/*
 * Suspends, runs the given block once, and returns when it finishes.
 */
package restaurantlist.ui

internal suspend fun RestaurantListLayoutContinuation(block: (suspend () -> Unit)) {

    block()
}
