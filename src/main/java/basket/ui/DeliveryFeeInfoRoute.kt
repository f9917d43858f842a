/*
 * Route carrying a delivery fee UI model under the address DELIVERY_FEE_ROUTE.
 */
package basket.ui

import app.basket.fees.DeliveryFeeUiModel

internal data class DeliveryFeeInfoRoute(val uiModel: DeliveryFeeUiModel) :
    Route("DELIVERY_FEE_ROUTE")
