/*
 * A payload-free BasketEvent; as a data object its toString prints only its name.
 */
package app.basket.event

data object CloseClearBasketDialogEvent : BasketEvent()
