/*
 * A single stateless OfferContract instance with data-object equality and toString.
 */
package app.basket.display

data object ReorderBasketInvalidItems : OfferContract
