/*
 * Maps the local enums and values onto fields of the analytics context model, and toContext
 * assembles from them the one context that each map validation event with contexts sends; each
 * converter takes a nullable receiver and returns null for null input.
 */
package location.mapvalidation.events

import com.privomex.analytics.model.cust.location.ContextMapValidationV1_0_0

fun MapValidationAlertType?.toAlertType() = when (this) {
    MapValidationAlertType.UNCONFIRMED -> ContextMapValidationV1_0_0.AlertType.UNCONFIRMED
    MapValidationAlertType.EDIT_PINNED_LOCATION -> ContextMapValidationV1_0_0.AlertType.EDITPINNEDLOCATION
    MapValidationAlertType.UPDATE_PINNED_LOCATION -> ContextMapValidationV1_0_0.AlertType.UPDATEPINNEDLOCATION
    // NOT_SHOWN has no counterpart in the context, so the alert type is left null, the same as
    // when no alert is given.
    MapValidationAlertType.NOT_SHOWN -> null
    null -> null
}

/**
 * Caps the value at 10,000
 */
fun Int?.clamp() = this?.let { if (it > 10_000) 10_000.0 else it.toDouble() }

fun MapValidationPositionSource?.toPositionSource() = when (this) {
    MapValidationPositionSource.SAVED_PIN_LOCATION -> ContextMapValidationV1_0_0.PositionSource.SAVEDPINLOCATION
    MapValidationPositionSource.GOOGLE_GEOCODING -> ContextMapValidationV1_0_0.PositionSource.GOOGLEGEOCODING
    MapValidationPositionSource.SEARCH_LOCATION_FALLBACK -> ContextMapValidationV1_0_0.PositionSource.SEARCHLOCATIONFALLBACK
    MapValidationPositionSource.UNKNOWN -> ContextMapValidationV1_0_0.PositionSource.UNKNOWN
    null -> null
}

fun MapValidationMode?.toMode() = when (this) {
    MapValidationMode.ROAD -> ContextMapValidationV1_0_0.Mode.ROAD
    MapValidationMode.SATELLITE -> ContextMapValidationV1_0_0.Mode.SATELLITE
    null -> null
}

/**
 * Every argument defaults to null, so callers pass only the fields their event uses; for example a
 * delta of 12,500 is sent as 10000.0 and one of 42 as 42.0.
 */
fun toContext(
    alertType: MapValidationAlertType? = null,
    positionSource: MapValidationPositionSource? = null,
    mode: MapValidationMode? = null,
    pinChangeDelta: Int? = null,
    pinOutsidePerimeter: Boolean? = null
) = ContextMapValidationV1_0_0(
    alertType = alertType?.toAlertType(),
    positionSource = positionSource.toPositionSource(),
    mode = mode.toMode(),
    pinChangeDelta = pinChangeDelta.clamp(),
    pinOutsidePerimeter = pinOutsidePerimeter
)
