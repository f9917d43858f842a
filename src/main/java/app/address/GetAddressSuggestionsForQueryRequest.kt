/*
 * Parameters for an address suggestion query: input, tenant, session and type, plus optional
 * location bias, limit and Google address type.
 */
package app.address

import androidx.compose.runtime.Immutable
import app.geocoding.GeoLocation
import app.places.GoogleAddressType

@Immutable
data class GetAddressSuggestionsForQueryRequest(
    val locationBias: GeoLocation?,
    val tenant: String,
    val type: AddressType,
    val input: String,
    val session: String,
    val limit: Int?,
    val googleAddressType: GoogleAddressType?
)
