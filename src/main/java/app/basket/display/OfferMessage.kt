/*
 * Sealed interface for offer messages, where every implementation reports whether it is visible.
 */
package app.basket.display

sealed interface OfferMessage {

    val isVisible: Boolean
}
