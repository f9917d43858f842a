/*
 * Sealed root for UI events, with EditBasketEvent as one subtype branch.
 */
package app.basket.display

sealed interface UiEvent
