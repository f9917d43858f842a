/*
 * Derives the building text for an address, preferring the entered value, then the address-details
 * response, then the geocoded address.
 */
package address.validation

import app.address.GetAddressDetailsResponse
import app.address.StructuredAddress

fun resolveBuildingNumber(
    buildingNumberOrNameEntered: String,
    addressDetailsResponse: GetAddressDetailsResponse?,
    geocodedAddress: StructuredAddress?
): String {
    val premise = addressDetailsResponse?.properties?.structuredAddress?.premise ?: ""

    // An empty street number or building from the details response falls back to the premise
    return buildingNumberOrNameEntered.ifEmpty {
        // The geocoded address is reached only when this chain is null. A present but empty value
        // with an empty premise yields "" and stops here.
        addressDetailsResponse?.properties?.structuredAddress?.streetNumberOrBuilding?.ifEmpty { premise }
            ?: geocodedAddress?.streetNumberOrBuilding
            ?: ""
    }
}

fun joinNameAndBuildingNumber(
    buildingNumberOrNameEntered: String,
    addressDetailsResponse: GetAddressDetailsResponse?,
    geocodedAddress: StructuredAddress?
): String {
    val name = addressDetailsResponse?.properties?.structuredAddress?.premise ?: ""

    // Each ?: "" turns a null number into empty, so the next ifEmpty step is tried.
    val buildingNumber = buildingNumberOrNameEntered
        .ifEmpty { addressDetailsResponse?.properties?.structuredAddress?.streetNumber ?: "" }
        .ifEmpty { geocodedAddress?.streetNumber ?: "" }

    // Empty parts are dropped, so "P" and "7" give "P/7", one non-empty part is returned alone,
    // and two empty parts give "".
    return listOf(name, buildingNumber).filter { it.isNotEmpty() }
    .joinToString("/")
}
