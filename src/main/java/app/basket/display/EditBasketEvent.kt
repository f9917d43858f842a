/*
 * Sealed UiEvent subtype, implemented here by the EditBasketMaxSizeReached singleton.
 */
package app.basket.display

sealed interface EditBasketEvent : UiEvent
