/*
 * A single basket edit event with no data, so every use compares equal.
 */
package app.basket.display

data object EditBasketNoInternet : EditBasketEvent
