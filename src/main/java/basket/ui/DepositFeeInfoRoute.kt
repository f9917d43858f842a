/*
 * Route carrying a country deposit text configuration under DEPOSIT_FEE_ROUTE.
 */
package basket.ui

import app.deposit.info.DepositInfoTextCountryConfiguration

internal data class DepositFeeInfoRoute(val config: DepositInfoTextCountryConfiguration) :
    Route("DEPOSIT_FEE_ROUTE")
