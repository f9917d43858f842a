/*
 * Declares a data-free singleton that implements OfferContract.
 */
package app.basket.display

data object ReorderBasketNoItems : OfferContract
