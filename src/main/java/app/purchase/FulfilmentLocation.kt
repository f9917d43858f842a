/*
 * Describes a fulfilment location as a required address with an optional geolocation.
 */
package app.purchase

import com.privomex.purchase.api.network.model.request.Address
import com.privomex.purchase.api.network.model.request.Geolocation

internal data class FulfilmentLocation(
    val geoLocation: Geolocation?,
    val address: Address,
)
