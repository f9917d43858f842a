/*
 * Sealed root for the basket item events; it declares no supertype of its own.
 */
package app.basket.events

sealed class BasketItemEvent
