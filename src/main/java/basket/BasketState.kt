/*
 * A basket is either Empty or a Value pairing the basket with its restaurant.
 */
package basket

import app.basket4.Basket
import app.basket4.Restaurant as Restaurant2

sealed interface BasketState {

    data class Value(val basket: Basket, val restaurant: Restaurant2) : BasketState

    data object Empty : BasketState

}
