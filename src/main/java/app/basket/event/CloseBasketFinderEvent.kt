/*
 * A payload-free ScreenEvent singleton; as a plain object it uses identity equality.
 */
package app.basket.event

object CloseBasketFinderEvent : ScreenEvent()
