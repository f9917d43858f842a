/*
 * Payload-free BasketItemEvent; as a data object, its toString prints the plain name.
 */
package app.basket.events

public data object GoToDepositInfoEvent : BasketItemEvent()
