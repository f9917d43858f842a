package basket.ui

import servicefee.ServiceFeeUiModel

/**
 * All instances share this route string; uiModel supplies the fee details.
 */
data class ServiceFeeInfoRoute(val uiModel: ServiceFeeUiModel) : Route(route = "SERVICE_FEE_ROUTE")
