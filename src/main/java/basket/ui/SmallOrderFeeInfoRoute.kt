/*
 * Route carrying the small order fee value as a String rather than a numeric amount.
 */
package basket.ui

data class SmallOrderFeeInfoRoute(val feeValue: String) : Route(routeAddress = "SMALL_ORDER_FEE_ROUTE")
