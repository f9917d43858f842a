/*
 * Models a location context as a kotlinx-serializable data class whose schema property gives an
 * Iglu schema URI. All fields default to null, so callers pass only what they know, and private
 * constructor properties are still serialized. The three nested enums map constants to camelCase
 * JSON strings.
 */
package com.privomex.analytics.model.cust.location

import tracking.SelfDescribing
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ContextLocationV1_0_2(
    private val addressType: ContextLocationV1_0_2.AddressType? = null,
    private val addressId: String? = null,
    private val addressSource: ContextLocationV1_0_2.AddressSource? = null,
    private val geocodeSource: ContextLocationV1_0_2.GeocodeSource? = null,
    private val deviceAccuracy: Double? = null,
    private val addressGeocodeAccuracy: Double? = null,
    private val postcodeArea: String? = null
) : SelfDescribing {

    /**
     * Each constant is written as its SerialName string, so GEOLOCATEPREVIEW becomes
     * "geolocatePreview".
     */
    @Serializable
    enum class AddressType {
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

        @SerialName("geolocateSkip")
        GEOLOCATESKIP,
    }

    /**
     * Shares the "addressBook" string with AddressType, but the two enums are separate types.
     */
    @Serializable
    enum class AddressSource {
        @SerialName("google")
        GOOGLE,

        @SerialName("addressBook")
        ADDRESSBOOK,

        @SerialName("deepLink")
        DEEPLINK,
    }

    @Serializable
    enum class GeocodeSource {
        @SerialName("google")
        GOOGLE,

        @SerialName("customerPin")
        CUSTOMERPIN,

        @SerialName("deepLink")
        DEEPLINK,
    }

    /**
     * The schema version 1-0-2 matches the class name suffix.
     */
    override val schema: String get() = "iglu:jet.cust.location/cx_location/jsonschema/1-0-2"
}
