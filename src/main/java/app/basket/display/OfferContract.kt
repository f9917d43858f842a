/*
 * Declares OfferContract as an empty interface that only extends UiEvent.
 */
package app.basket.display

interface OfferContract : UiEvent
