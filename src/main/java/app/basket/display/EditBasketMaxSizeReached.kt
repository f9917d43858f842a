/*
 * A data object, so every emission shares one stateless instance.
 */
package app.basket.display

data object EditBasketMaxSizeReached : EditBasketEvent
