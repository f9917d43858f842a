/*
 * Carries a service fee UI model as a Route under one fixed address string.
 */
package basket.ui

import servicefee.ServiceFeeUiModel

data class ServiceFeeInfoRoute(val uiModel: ServiceFeeUiModel) : Route(routeAddress = "SERVICE_FEE_ROUTE")
