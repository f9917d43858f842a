/*
 * A plain ScreenEvent singleton carrying no data, so handlers compare it by identity.
 */
package app.basket.event

object OpenBasketFinderEvent : ScreenEvent()
