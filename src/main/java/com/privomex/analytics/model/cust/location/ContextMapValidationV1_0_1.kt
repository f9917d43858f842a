package com.privomex.analytics.model.cust.location

import tracking.SelfDescribing
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Map validation context.
 *
 * @property alertType User's action taken on the map.
 * @property positionSource Source of the displayed map position.
 * @property mode Map mode displayed to the user.
 * @property pinChangeDelta How far the pin was moved.
 * @property pinOutsidePerimeter Whether the pin's location is outside the perimeter.
 */
@Serializable
public data class ContextMapValidationV1_0_1(
    val alertType: AlertType? = null,
    val positionSource: PositionSource? = null,
    val mode: Mode? = null,
    val pinChangeDelta: Double? = null,
    val pinOutsidePerimeter: Boolean? = null,
) : SelfDescribing {

    /**
     * The valid enums for alertType value
     */
    @Serializable
    public enum class AlertType {
        /**
         * The SerialName string, not the constant name, is what gets serialized, so renaming a
         * constant keeps the wire value but editing the string changes it.
         */
        @SerialName("unconfirmed")
        UNCONFIRMED,

        @SerialName("editPinnedLocation")
        EDITPINNEDLOCATION,

        @SerialName("updatePinnedLocation")
        UPDATEPINNEDLOCATION,
    }

    /**
     * The valid enums for positionSource value
     */
    @Serializable
    public enum class PositionSource {
        @SerialName("savedPinLocation")
        SAVEDPINLOCATION,

        @SerialName("googleGeocoding")
        GOOGLEGEOCODING,

        @SerialName("searchLocationFallback")
        SEARCHLOCATIONFALLBACK,

        @SerialName("addressBook")
        ADDRESSBOOK,

        /**
         * With default Json settings, decoding an unlisted string fails; UNKNOWN matches only the
         * literal "unknown".
         */
        @SerialName("unknown")
        UNKNOWN,
    }

    /**
     * The valid enums for mode value
     */
    @Serializable
    public enum class Mode {
        @SerialName("road")
        ROAD,

        @SerialName("satellite")
        SATELLITE,
    }

    /**
     * The Snowplow Iglu schema URI of this context
     */
    override val schema: String get() {
        // Payloads from this class are checked against this exact schema version, so the fields
        // and enum strings declared above must match it.
        return "iglu:jet.cust.location/cx_mapValidation/jsonschema/1-0-1"
    }
}
