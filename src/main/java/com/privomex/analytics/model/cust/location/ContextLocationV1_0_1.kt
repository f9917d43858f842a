/*
 * Holds optional location context for an analytics event as a serializable data class, with every
 * field defaulting to null. The schema property ties each instance to one versioned
 * self-describing schema, and the nested enums map constants to camelCase wire strings.
 */
package com.privomex.analytics.model.cust.location

import tracking.SelfDescribing
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

//Schema Version 1-0-1
@Serializable
public data class ContextLocationV1_0_1(
    val addressType: AddressType? = null,
    val addressId: String? = null,
    val addressSource: AddressSource? = null,
    val geocodeSource: GeocodeSource? = null,
    val deviceAccuracy: Double? = null,
    val addressGeocodeAccuracy: Double? = null,
    val postcodeArea: String? = null,
): SelfDescribing {

    /**
     * The getter returns a constant, so every instance reports this schema whichever fields are
     * set.
     */
    override val schema: String
        get() = "iglu:jet.cust.location/cx_location/jsonschema/1-0-1"

    @Serializable
    public enum class AddressType {
        /**
         * The SerialName strings, not the constant names, are what serialization writes and reads,
         * so renaming a constant leaves the output unchanged.
         */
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
        @SerialName("autocompleteSuggestionSimilar")
        AUTOCOMPLETESUGGESTIONSIMILAR,
    }

    @Serializable
    public enum class AddressSource {
        @SerialName("google")
        GOOGLE,
        @SerialName("addressBook")
        ADDRESSBOOK,
        @SerialName("deepLink")
        DEEPLINK,
    }

    @Serializable
    public enum class GeocodeSource {
        @SerialName("google")
        GOOGLE,
        @SerialName("customerPin")
        CUSTOMERPIN,
        @SerialName("deepLink")
        DEEPLINK,
    }
}
