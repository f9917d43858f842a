/*
 * Describes a location context entity as a serializable data class whose nullable fields all
 * default to null, and reports a fixed Iglu schema URI through SelfDescribing.
 */
package com.privomex.analytics.model.cust.location

import tracking.SelfDescribing
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ContextLocationV1_0_0(
    val addressType: AddressType? = null,
    val addressId: String? = null,
    val addressSource: AddressSource? = null,
    val geocodeSource: GeocodeSource? = null,
    val deviceAccuracy: Double? = null,
    val addressGeocodeAccuracy: Double? = null
) : SelfDescribing {
    /**
     * A getter with a constant, so every instance reports the same URI whatever its fields hold.
     */
    override val schema: String
        get() = "iglu:jet.cust.location/cx_location/jsonschema/1-0-0"

    @Serializable enum class AddressType {
        @SerialName("autocompleteSuggestion")
        AUTOCOMPLETESUGGESTION,
        @SerialName("addressBook")
        ADDRESSBOOK,
        @SerialName("recent")
        RECENT,
        @SerialName("geolocate")
        GEOLOCATE,
        @SerialName("geolocatePreview")
        GEOLOCATEPREVIEW,
        @SerialName("autoSwitch")
        AUTOSWITCH,
    }

    @Serializable enum class GeocodeSource {
        @SerialName("google")
        GOOGLE,
        @SerialName("customerPin")
        CUSTOMERPIN,
        @SerialName("deepLink")
        DEEPLINK,
    }

    /**
     * Shares GOOGLE and DEEPLINK names with GeocodeSource, yet the enums are distinct,
     * non-interchangeable types.
     */
    @Serializable enum class AddressSource {
        @SerialName("google")
        GOOGLE,
        @SerialName("addressBook")
        ADDRESSBOOK,
        @SerialName("deepLink")
        DEEPLINK,
    }
}
