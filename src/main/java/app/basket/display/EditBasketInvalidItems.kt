/*
 * Stateless singleton OfferContract; data object gives it a readable toString.
 */
package app.basket.display

data object InvalidBasketItems : OfferContract
