package app.basket.display

/**
 * Marks objects which designate a part of the menu
 */
sealed interface MenuMarker
