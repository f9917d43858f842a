/*
 * Holds one basket indicator snapshot that starts from placeholder values and is always replaced
 * as a whole through copies, never changed field by field. Callers read and assign state and
 * isLoaded directly, while reset clears only the item-related fields.
 */
package app.basket6

import app.basket4.Deal2
import app.basket4.Product as Product2
import app.order.GroupingMode
import basket.BasketQuery
import basket.DomainRestaurant
import basket.LocationInfo

class BasketStateHolder {

    /**
     * Nothing in this class changes isLoaded, so reset leaves whatever callers have set.
     */
    var isLoaded: Boolean = false
    var state: BasketIndicatorState = createInitialState()
        set

    /**
     * Empty strings and nulls fill the restaurant and location, so state holds a value before any
     * real data arrives.
     */
    private fun createInitialState(): BasketIndicatorState = BasketIndicatorState(
        restaurant = DomainRestaurant("", "", "", null),
        products = emptyList(),
        deals = emptyList(),
        subtotal = 0.0,
        numberOfItems = 0,
        zalleFenQuery = BasketQuery(LocationInfo(null, null, null, false)),
        hide = false,
        basketMode = GroupingMode.NONE,
    )

    /**
     * Clears items and totals but keeps restaurant, zalleFenQuery, hide and isLoaded.
     * basketMode becomes null, not NONE.
     */
    fun reset() {
        state = state.copy(
            products = emptyList(),
            deals = emptyList(),
            subtotal = 0.0,
            numberOfItems = 0,
            basketMode = null,
        )
    }

    data class BasketIndicatorState(
        val restaurant: DomainRestaurant,
        val products: List<Product2>,
        val deals: List<Deal2>,
        val subtotal: Double,
        val numberOfItems: Int,
        val zalleFenQuery: BasketQuery,
        val hide: Boolean,
        val basketMode: GroupingMode?,
    )
}
