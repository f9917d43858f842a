/*
 * Turns recent searches into display text according to their address type, and checks whether they
 * carry an id, coordinates or a known type.
 */
package app.geocoding

import app.config2.CountryCode
import address.validation.LocationDisplayContext
import address.validation.PrefilledAddressFetcher
import address.validation.RecentSearchAddressText
import com.renvalio.location.api.model.domain.RecentSearch

private fun RecentSearch.formatSerpAddress(countryCode: CountryCode): String =
    PrefilledAddressFetcher(countryCode, this, LocationDisplayContext.SERP_LOCATION_WIDGET).get()

private fun RecentSearch.formatSavedAddress(countryCode: CountryCode): String =
    RecentSearchAddressText(countryCode, this).get()

public fun RecentSearch.getDisplayText(countryCode: CountryCode, isDisplayLinesEnabled: Boolean): String =
    when(this.addressType) {
        AddressSearchType.POSTCODE -> postcode
        // With display lines enabled, the first display line is shown unless it is empty, in which
        // case the formatted SERP address is used.
        AddressSearchType.GOOGLE_PLACES_V2 -> if(!isDisplayLinesEnabled) formatSerpAddress(countryCode) else addressDisplayLinesPart1.ifEmpty { formatSerpAddress(countryCode) }
        AddressSearchType.GOOGLE_PLACES -> formatSerpAddress(countryCode)
        AddressSearchType.SAVED_ADDRESS -> formatSavedAddress(countryCode)
        AddressSearchType.UNKNOWN -> ""
    }

/**
 * An id of 0 is treated as absent.
 */
public fun RecentSearch.hasId(): Boolean = lastUsedDeliveryAddressId != 0L

/**
 * MAX_VALUE on either axis, or exactly (0,0), counts as missing coordinates.
 */
public fun RecentSearch.hasCoordinates(): Boolean = latitude != Double.MAX_VALUE && longitude != Double.MAX_VALUE && (latitude != 0.0 || longitude != 0.0)

public fun RecentSearch.isUnknownType(): Boolean = addressType == AddressSearchType.UNKNOWN

/**
 * Only GOOGLE_PLACES and SAVED_ADDRESS map to a known provider, so POSTCODE and GOOGLE_PLACES_V2
 * become UNKNOWN.
 */
public fun AddressSearchType.toAddressSource(): Provider =
    when(this) {
        AddressSearchType.GOOGLE_PLACES -> Provider.GOOGLE
        AddressSearchType.SAVED_ADDRESS -> Provider.SAVED_ADDRESS
        else -> Provider.UNKNOWN
    }
