/*
 * Models a basket that is either absent or holds a loaded Basket.
 */
package basket.core

import app.basket4.Basket

sealed class BasketState {

    object Empty : BasketState()

    data class Value(val basket: Basket) : BasketState()
}
