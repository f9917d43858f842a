/*
 * Route carrying a header text; every instance shares the address BAG_FEE_ROUTE.
 */
package basket.ui

internal data class BagFeeInfoRoute(val headerText: String) : Route("BAG_FEE_ROUTE")
