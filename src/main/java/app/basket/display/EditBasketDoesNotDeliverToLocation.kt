/*
 * Category display item pairing a location with available fulfilment methods.
 */
package app.basket.display

import app.domain.FulfilmentMethod

data class DoesNotDeliverToLocation(
    val location: String,
    val serviceTypesAvailable: List<FulfilmentMethod>,
) : CategoryDisplayItem
