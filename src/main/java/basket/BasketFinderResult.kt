/*
 * Holds one basket lookup's query, restaurant, item count, subtotal and grouping mode, with
 * one-shot UI events that default to false.
 */
package basket

import app.livedata.SingleEvent
import app.order.GroupingMode
import java.util.UUID

data class BasketFinderResult
    /**
     * The default uuid is a fresh random string for each instance, so results with otherwise equal
     * fields are not equal.
     */
    constructor(
        val zalleFenQuery: BasketQuery,
        val restaurant: DomainRestaurant,
        val numberOfItems: Int,
        val basketSubtotal: Double,
        val hide: Boolean,
        val basketMode: GroupingMode?,
        val openBasketBottomSheet: SingleEvent<Boolean> = SingleEvent(false),
        val showBasketClearedInfo: SingleEvent<Boolean> = SingleEvent(false),
        val navigateToMenuScreen: SingleEvent<Boolean> = SingleEvent(false),
        val uuid: String = UUID.randomUUID().toString()
    )
