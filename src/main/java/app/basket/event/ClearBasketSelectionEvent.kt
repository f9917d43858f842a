/*
 * A ScreenEvent singleton with no payload, so every dispatch shares one instance.
 */
package app.basket.event

object ClearBasketSelectionEvent : ScreenEvent()
