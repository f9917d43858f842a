/*
 * Wraps the basket for the UI as loaded, failed or empty.
 */
package app.ordering.uimodel

import app.basket4.Basket

sealed interface BasketState {
    data class Value(val basket: Basket) : BasketState
    data object Error : BasketState
    data object Empty : BasketState
}
