/*
 * Holds a map validation context as a serializable, self-describing record whose fields all
 * default to null; each enum constant serializes under its @SerialName string.
 */
package com.privomex.analytics.model.cust.location

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import tracking.SelfDescribing

@Serializable
data class ContextMapValidationV1_0_0(
    val alertType: AlertType? = null,
    val positionSource: PositionSource? = null,
    val mode: Mode? = null,
    val pinChangeDelta: Double? = null,
    val pinOutsidePerimeter: Boolean? = null
) : SelfDescribing {

    /**
     * Built from a fixed string, so every instance reports the same schema whatever its field
     * values.
     */
    override val schema: String
        get() = "iglu:jet.cust.location/cx_mapValidation/jsonschema/1-0-0"


    @Serializable
    enum class AlertType {
        @SerialName("unconfirmed")
        UNCONFIRMED,
        @SerialName("editPinnedLocation")
        EDITPINNEDLOCATION,
        @SerialName("updatePinnedLocation")
        UPDATEPINNEDLOCATION
    }

    @Serializable
    enum class PositionSource {
        @SerialName("savedPinLocation")
        SAVEDPINLOCATION,
        @SerialName("googleGeocoding")
        GOOGLEGEOCODING,
        @SerialName("searchLocationFallback")
        SEARCHLOCATIONFALLBACK,
        @SerialName("unknown")
        UNKNOWN
    }

    @Serializable
    enum class Mode {
        @SerialName("road")
        ROAD,
        @SerialName("satellite")
        SATELLITE
    }
}
