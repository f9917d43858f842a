package app.basket.events

/**
 * Navigation events of the group-order basket screen.
 */
interface BasketEvent2
