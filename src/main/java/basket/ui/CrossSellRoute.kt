/*
 * Route without arguments, so one object serves the address CROSS_SELL_ROUTE.
 */
package basket.ui

internal data object CrossSellRoute : Route("CROSS_SELL_ROUTE")
