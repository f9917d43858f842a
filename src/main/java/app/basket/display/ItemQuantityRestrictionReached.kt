/*
 * Declares an internal singleton UiEvent that carries no data.
 */
package app.basket.display

internal data object ItemQuantityRestrictionReached : UiEvent
