/*
 * Converts recent-search addresses between two models and back. The DeliveryAddress alias wraps
 * most fields in small value types read through value, while the domain RecentSearch holds plain
 * values. toRecentSearch unwraps each field, and wrapRecentSearch wraps them again through the
 * private toUiRecentSearch. Accuracy and address type cross over through paired private when
 * mappings that match constants by identical names. A field or constant added to either model must
 * be handled in both directions, or a round trip loses it.
 */
package com.renvalio.serp.screen.ui.composable

import address.AddressSource
import address.RecentSearch as DeliveryAddress
import address.GeocodeAccuracy
import com.renvalio.location.api.model.domain.RecentSearch
import fp.fromNullable
import fp.map
import functional.types.Option2
import app.geocoding.Accuracy
import app.geocoding.AddressSearchType

/**
 * Builds the domain RecentSearch by reading value from each wrapped field; latitude, longitude and
 * isApproximate are passed through as they are.
 */
fun toRecentSearch(recentSearch: DeliveryAddress): RecentSearch = with(recentSearch) {
    // accuracy and addressType cannot be copied across because the two models use different enum
    // types, so they go through toLocationAccuracy and toAddressType.
    RecentSearch(
        streetNumberOrBuilding = streetNumberOrBuilding.value,
        street = street.value,
        city = city.value,
        adminArea = adminArea.value,
        postcode = postcode.value,
        addressLine1 = addressLine1.value,
        addressLine2 = addressLine2.value,
        addressLine3 = addressLine3.value,
        latitude = latitude,
        longitude = longitude,
        accuracy = recentSearch.accuracy.toLocationAccuracy(),
        addressType = recentSearch.addressType.toAddressType(),
        lastUsedDeliveryAddressId = recentSearch.lastUsedDeliveryAddressId.value,
        isApproximate = recentSearch.isApproximate,
        tenant = recentSearch.tenant.value,
        externalAddressId = recentSearch.externalAddressId.value,
        addressDisplayLinesPart1 = recentSearch.addressDisplayLinesPart1.value,
        addressDisplayLinesPart2 = recentSearch.addressDisplayLinesPart2.value,
        isPart1Fallback = recentSearch.isPart1Fallback.value,
        addressLineMapping1 = recentSearch.addressLineMapping1.value,
        addressLineMapping2 = recentSearch.addressLineMapping2.value,
        addressLineMapping3 = recentSearch.addressLineMapping3.value,
        hasNameInAddressLines = recentSearch.hasNameInAddressLines.value,
    )
}

/**
 * Gives callers an Option2 rather than a nullable result: fromNullable takes the possibly null
 * input, and map applies toUiRecentSearch to the Option2's contents.
 */
fun wrapRecentSearch(recentSearch: RecentSearch?): Option2<DeliveryAddress> =
    fromNullable(recentSearch).map(RecentSearch::toUiRecentSearch)

/**
 * Mirrors toRecentSearch field for field, wrapping each plain value in its matching
 * DeliveryAddress value type, so converting one way and then back should give the same field
 * values.
 */
private fun RecentSearch.toUiRecentSearch(): DeliveryAddress = with(this) {
    // The accuracy and address-type enums go the other way here, through toUiAccuracy and
    // toUiAddressType.
    DeliveryAddress(
        streetNumberOrBuilding = DeliveryAddress.StreetNumberOrBuilding(streetNumberOrBuilding),
        street = DeliveryAddress.Street(street),
        city = DeliveryAddress.City(city),
        adminArea = DeliveryAddress.AdminArea(adminArea),
        postcode = DeliveryAddress.Postcode(postcode),
        addressLine1 = DeliveryAddress.AddressLine1(addressLine1),
        addressLine2 = DeliveryAddress.AddressLine2(addressLine2),
        addressLine3 = DeliveryAddress.AddressLine3(addressLine3),
        latitude = latitude,
        longitude = longitude,
        accuracy = accuracy.toUiAccuracy(),
        addressType = addressType.toUiAddressType(),
        lastUsedDeliveryAddressId = DeliveryAddress.DeliveryAddressId(lastUsedDeliveryAddressId),
        isApproximate = isApproximate,
        tenant = DeliveryAddress.Tenant(tenant),
        externalAddressId = DeliveryAddress.ExternalAddressId(externalAddressId),
        addressDisplayLinesPart1 = DeliveryAddress.AddressDisplayLinesPart1(addressDisplayLinesPart1),
        addressDisplayLinesPart2 = DeliveryAddress.AddressDisplayLinesPart2(addressDisplayLinesPart2),
        isPart1Fallback = DeliveryAddress.IsPart1Fallback(isPart1Fallback),
        addressLineMapping1 = DeliveryAddress.AddressLineMapping1(addressLineMapping1),
        addressLineMapping2 = DeliveryAddress.AddressLineMapping2(addressLineMapping2),
        addressLineMapping3 = DeliveryAddress.AddressLineMapping3(addressLineMapping3),
        hasNameInAddressLines = DeliveryAddress.HasNameInAddressLines(hasNameInAddressLines),
    )
}

/**
 * The when is an expression with no else branch, so it must cover every Accuracy case; adding a
 * constant breaks the build here until it is mapped.
 */
private fun Accuracy.toUiAccuracy(): GeocodeAccuracy = when (this) {
    Accuracy.GOOGLE_ROOFTOP -> GeocodeAccuracy.GOOGLE_ROOFTOP
    Accuracy.GOOGLE_RANGE_INTERPOLATED -> GeocodeAccuracy.GOOGLE_RANGE_INTERPOLATED
    Accuracy.GOOGLE_GEOMETRIC_CENTER -> GeocodeAccuracy.GOOGLE_GEOMETRIC_CENTER
    Accuracy.GOOGLE_APPROXIMATE -> GeocodeAccuracy.GOOGLE_APPROXIMATE
    Accuracy.UNKNOWN -> GeocodeAccuracy.UNKNOWN
    Accuracy.NOT_FOUND -> GeocodeAccuracy.NOT_FOUND
}

/**
 * Inverse of toUiAccuracy: each GeocodeAccuracy constant maps to the Accuracy constant of the same
 * name, so GOOGLE_ROOFTOP converted there and back stays GOOGLE_ROOFTOP.
 */
private fun GeocodeAccuracy.toLocationAccuracy(): Accuracy = when (this) {
    GeocodeAccuracy.GOOGLE_ROOFTOP -> Accuracy.GOOGLE_ROOFTOP
    GeocodeAccuracy.GOOGLE_RANGE_INTERPOLATED -> Accuracy.GOOGLE_RANGE_INTERPOLATED
    GeocodeAccuracy.GOOGLE_GEOMETRIC_CENTER -> Accuracy.GOOGLE_GEOMETRIC_CENTER
    GeocodeAccuracy.GOOGLE_APPROXIMATE -> Accuracy.GOOGLE_APPROXIMATE
    GeocodeAccuracy.UNKNOWN -> Accuracy.UNKNOWN
    GeocodeAccuracy.NOT_FOUND -> Accuracy.NOT_FOUND
}

/**
 * Maps each AddressSearchType to the AddressSource of the same name; there is no else branch, so a
 * new constant must be added here and in toAddressType.
 */
private fun AddressSearchType.toUiAddressType(): AddressSource = when (this) {
    AddressSearchType.POSTCODE -> AddressSource.POSTCODE
    AddressSearchType.GOOGLE_PLACES -> AddressSource.GOOGLE_PLACES
    AddressSearchType.SAVED_ADDRESS -> AddressSource.SAVED_ADDRESS
    AddressSearchType.UNKNOWN -> AddressSource.UNKNOWN
    AddressSearchType.GOOGLE_PLACES_V2 -> AddressSource.GOOGLE_PLACES_V2
}

/**
 * Inverse of toUiAddressType, covering the same five names, so an address type keeps its value
 * through a round trip.
 */
private fun AddressSource.toAddressType(): AddressSearchType = when (this) {
    AddressSource.POSTCODE -> AddressSearchType.POSTCODE
    AddressSource.GOOGLE_PLACES -> AddressSearchType.GOOGLE_PLACES
    AddressSource.SAVED_ADDRESS -> AddressSearchType.SAVED_ADDRESS
    AddressSource.UNKNOWN -> AddressSearchType.UNKNOWN
    AddressSource.GOOGLE_PLACES_V2 -> AddressSearchType.GOOGLE_PLACES_V2
}
