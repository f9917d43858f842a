/*
 * Another ScreenEvent singleton without payload, matched in a when by identity alone.
 */
package app.basket.event

object DismissBasketFinderEvent : ScreenEvent()
