/*
 * Singleton EditBasketEvent carrying no data; data object supplies equals and toString.
 */
package app.basket.display

data object EditBasket : EditBasketEvent
