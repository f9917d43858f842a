package app.basket.event

/**
 * Base of the UI events the menu, basket and basket-finder screens dispatch. Its subclasses live
 * in several packages, so it is abstract rather than sealed.
 */
abstract class BasketEvent
