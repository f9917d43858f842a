/*
 * One stateless OfferContract value whose toString prints its name.
 */
package app.basket.display

data object EditBasketOfflineItems : OfferContract
