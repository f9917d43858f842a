/*
 * Pairs a fulfilment method with an optional location for a purchase.
 */
package app.purchase

import app.domain.FulfilmentMethod

internal data class Fulfilment(
    val method: FulfilmentMethod,
    val location: FulfilmentLocation?,
)
