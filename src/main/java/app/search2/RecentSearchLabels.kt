/*
 * Turns a recent search into a FormattedSearchAddress label and shortens postcodes per tenant. The
 * address source picks the route. Saved addresses join the two address lines per tenant, and
 * Google Places results with display lines enabled use the first display line. All others use a
 * street and number ordered by tenant. Both postcodeOf overloads share truncatePostcode.
 */
package app.search2

import address.AddressSource
import address.RecentSearch as DeliveryAddress
import app.model2.Location2
import app.model2.Tenant
import app.search.FormattedSearchAddress

fun DeliveryAddress.displayLabel(isDisplayLinesEnabled: Boolean) = FormattedSearchAddress(
    value = if (addressType == AddressSource.SAVED_ADDRESS) countryLabel()
    else if (addressType == AddressSource.GOOGLE_PLACES_V2 && isDisplayLinesEnabled) addressDisplayLinesPart1.value
        .ifEmpty { fallbackLabel() }
    else fallbackLabel(),
)

/**
 * Tenant codes match case-insensitively. AU, IE, LU and UK put the number before the street, ES
 * joins them with a comma, and other tenants put the street first.
 */
private fun DeliveryAddress.fallbackLabel(): String = when {
    tenant.value.equals("AU", ignoreCase = true) -> reversedSpacedLabel()
    tenant.value.equals("ES", ignoreCase = true) -> commaLabel()
    tenant.value.equals("IE", ignoreCase = true) -> reversedSpacedLabel()
    tenant.value.equals("LU", ignoreCase = true) -> reversedSpacedLabel()
    tenant.value.equals("UK", ignoreCase = true) -> reversedSpacedLabel()
    else -> spacedLabel()
}.fallbackAddress(this)

// Uses postcode and city instead when both street parts are empty.
private fun String.fallbackAddress(recentSearch: DeliveryAddress) =
    if (recentSearch.street.value.isEmpty() && recentSearch.streetNumberOrBuilding.value.isEmpty()) {
        listOf(recentSearch.postcode.value, recentSearch.city.value)
            .filter { it.isNotEmpty() }
            .joinToString(", ")
    } else this

/**
 * UK uses the same comma join as IE, and unlisted tenants show only addressLine1.
 */
private fun DeliveryAddress.countryLabel() = when {
    tenant.value.equals("AU", ignoreCase = true) -> auLabel()
    tenant.value.equals("IE", ignoreCase = true) -> ieLabel()
    tenant.value.equals("IT", ignoreCase = true) -> italianLabel()
    tenant.value.equals("UK", ignoreCase = true) -> ieLabel()
    else -> primaryAddress()
}

private fun DeliveryAddress.primaryAddress(): String = addressLine1.value

private fun DeliveryAddress.italianLabel(): String =
    "${addressLine1.value} ${addressLine2.value}".trim()

private fun DeliveryAddress.ieLabel(): String =
    listOf(addressLine1.value, addressLine2.value)
        .filter { it.isNotEmpty() }
        .joinToString(", ")

/**
 * addressLine2 leads, joined by a slash, so "Unit 3" and "10 Main St" give "Unit 3/10 Main St".
 */
private fun DeliveryAddress.auLabel(): String = listOf(addressLine2.value, addressLine1.value)
    .filter { it.isNotEmpty() }
    .joinToString("/")

fun DeliveryAddress.Postcode.postcodeOf(tenant: Tenant): String =
    truncatePostcode(value, tenant)

// Removes spaces; once longer than the tenant's limit, keeps only the given range.
private fun truncatePostcode(postcode: String, tenant: Tenant): String {
    val wip = postcode.replace(" ", "")
    // Each triple holds the length limit, start and end index. For UK, "SW1A 1AA" becomes
    // "SW1A1AA", which is longer than 4, so its last three characters drop to leave "SW1A". NL
    // keeps four characters and IE keeps three.
    val (first, from, until) = when (tenant.value.lowercase()) {
        "ie" -> Triple(2, 0, 3)
        "nl" -> Triple(3, 0, 4)
        "uk" -> Triple(4, 0, wip.length - 3)
        else -> Triple(4 * 10, 0, 4 * 10)
    }
    return if (wip.length > first) wip.substring(from, until) else wip
}

fun Location2.Slug.postcodeOf(tenant: Tenant): String =
    truncatePostcode(value, tenant)

private fun DeliveryAddress.spacedLabel() = "${street.value} ${streetNumberOrBuilding.value}".trim()
private fun DeliveryAddress.commaLabel() = listOf(street.value, streetNumberOrBuilding.value)
    .filter { it.isNotEmpty() }
    .joinToString(", ")

private fun DeliveryAddress.reversedSpacedLabel() =
    "${streetNumberOrBuilding.value} ${street.value}".trim()
