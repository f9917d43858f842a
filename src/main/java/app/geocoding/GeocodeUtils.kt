/*
 * Extension helpers that judge whether a geocoded delivery location is usable and precise, convert
 * between the Accuracy and Precision scales, and format or pick coordinates. Double.MAX_VALUE on
 * both axes and (0,0) act as invalid-location markers, and a null geolocation yields MAX_VALUE
 * coordinates.
 */
package app.geocoding

import java.util.Locale

/**
 * && binds tighter than ||, so map-pin and saved-address providers are displayable regardless of
 * accuracy or coordinates, while other providers need a known accuracy and a valid location.
 */
public fun DeliveryAddressGeolocation.isDisplayable(): Boolean =
    provider == Provider.CUSTOMER_MAP_PIN ||
            provider == Provider.SAVED_ADDRESS ||
            accuracy != Accuracy.NOT_FOUND && accuracy != Accuracy.UNKNOWN && this.hasValidLocation()

public fun DeliveryAddressGeolocation.isExactRooftop(): Boolean =
    accuracy.isRooftop() && matchScore == MatchScore.EXACT_OR_EXCELLENT

public fun GeocodingMethod.isSearchLocationFallback(): Boolean =
    this == GeocodingMethod.SEARCH_LOCATION_FALLBACK

/**
 * Rejects the all-MAX_VALUE marker and exactly (0,0), but a point such as (0,5) still counts as
 * valid.
 */
public fun DeliveryAddressGeolocation.hasValidLocation(): Boolean =
    location != GeoLocation(latitude = Double.MAX_VALUE, longitude = Double.MAX_VALUE) &&
            (location.latitude != 0.0 || location.longitude != 0.0)

public fun Accuracy.isRooftop(): Boolean = when(this) {
    Accuracy.GOOGLE_ROOFTOP -> true
    else -> false
}

public fun GeoLocation.isValidCoordinates(): Boolean = this != GeoLocation(Double.MAX_VALUE, Double.MAX_VALUE) && this != GeoLocation(0.0, 0.0)

/**
 * True unless the result is both rooftop and an exact or excellent match.
 */
public fun GeocodingResponse.isLowPrecision(): Boolean =
    !properties.accuracyScore.isRooftop() || properties.matchScore != MatchScore.EXACT_OR_EXCELLENT

public fun GeocodingResponse.toLocationResult(method: GeocodingMethod): DeliveryAddressGeolocation =
    DeliveryAddressGeolocation(
        accuracy = properties.accuracyScore,
        matchScore = properties.matchScore,
        location = geometry.location,
        provider = properties.geocodingProvider,
        geolocationMethod = method
    )

public fun Precision.toGeocodeAccuracy(): Accuracy = when(this) {
    Precision.PREMISE -> Accuracy.GOOGLE_ROOFTOP
    Precision.ROAD -> Accuracy.GOOGLE_RANGE_INTERPOLATED
    Precision.NEIGHBOURHOOD -> Accuracy.GOOGLE_GEOMETRIC_CENTER
    Precision.MUNICIPALITY-> Accuracy.GOOGLE_APPROXIMATE
    Precision.NOT_FOUND -> Accuracy.NOT_FOUND
}

/**
 * UNKNOWN collapses to NOT_FOUND, so a round trip through toGeocodeAccuracy returns NOT_FOUND, not
 * UNKNOWN.
 */
public fun Accuracy.toLocationPrecision(): Precision = when(this) {
    Accuracy.GOOGLE_ROOFTOP -> Precision.PREMISE
    Accuracy.GOOGLE_RANGE_INTERPOLATED -> Precision.ROAD
    Accuracy.GOOGLE_GEOMETRIC_CENTER -> Precision.NEIGHBOURHOOD
    Accuracy.GOOGLE_APPROXIMATE -> Precision.MUNICIPALITY
    Accuracy.NOT_FOUND, Accuracy.UNKNOWN -> Precision.NOT_FOUND
}

public fun Accuracy.getMatchScore(): Int = toLocationPrecision().score

/**
 * Locale.UK keeps the decimal separator a dot, and out-of-range values are clamped, so a latitude
 * of 95.0 prints as 90.000000.
 */
public fun GeoLocation.formatCoordinates(): String =
    String.format(
        Locale.UK,
        "%.6f,%.6f",
        latitude.coerceIn(-90.0, 90.0),
        longitude.coerceIn(-180.0, 180.0)
    )

/**
 * Pinned methods prefer the consumer's pin coordinates and fall back to the geocoded location. A
 * null receiver gives the MAX_VALUE marker.
 */
public fun DeliveryAddressGeolocation?.getPreferredLatitude(): Double =
    when(this?.geolocationMethod) {
        GeocodingMethod.SAVED_PIN, GeocodingMethod.NEW_PIN -> this.pinnedConsumerAddress?.coordinates?.latitude ?: this.location.latitude
        GeocodingMethod.FORWARD_GEOCODING,
        GeocodingMethod.SEARCH_LOCATION_FALLBACK,
        GeocodingMethod.SAVED_ADDRESS_BOOK_COORDINATES -> this.location.latitude
        null -> Double.MAX_VALUE
    }

public fun DeliveryAddressGeolocation?.getPreferredLongitude(): Double =
    when(this?.geolocationMethod) {
        GeocodingMethod.SAVED_PIN, GeocodingMethod.NEW_PIN -> this.pinnedConsumerAddress?.coordinates?.longitude ?: this.location.longitude
        GeocodingMethod.FORWARD_GEOCODING,
        GeocodingMethod.SEARCH_LOCATION_FALLBACK,
        GeocodingMethod.SAVED_ADDRESS_BOOK_COORDINATES -> this.location.longitude
        null -> Double.MAX_VALUE
    }
