/*
 * Renders place ids and suggestion query requests as short text summaries.
 */
package app.address

import app.geocoding.formatCoordinates

internal fun PlaceId.describeIdAndCountry(): String {
    return "id: $id${countryCode.let { ", countryCode: $it" }.orEmpty()}"
}

internal fun GetAddressSuggestionsForQueryRequest.describeInput(): String {
    val input = input
    // A null location bias is shown as none.
    val locationBias = locationBias?.formatCoordinates() ?: "none"
    return "input: $input, locationBias: $locationBias"
}
