/*
 * A serializable location context record that reports its Iglu schema URI, so it can be sent as a
 * self-describing payload. Every field is nullable and defaults to null, so callers may fill in
 * any subset. Four nested enums limit the address and geocode descriptors to fixed wire strings
 * through SerialName.
 */
package com.privomex.analytics.model.cust.location

import tracking.SelfDescribing
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ContextLocationV1_0_3(
    val addressType: AddressType? = null,
    val addressId: String? = null,
    val addressSource: AddressSource? = null,
    val geocodeMethod: GeocodeMethod? = null,
    val geocodeResultCount: Double? = null,
    val geocodeSource: GeocodeSource? = null,
    val deviceAccuracy: Double? = null,
    val addressGeocodeAccuracy: Double? = null,
    val addressGeocodeMatch: Double? = null,
    val postcodeArea: String? = null
) : SelfDescribing {

    /**
     * Each constant's SerialName sets its wire value. For example, AUTOCOMPLETESUGGESTION encodes
     * as "autocompleteSuggestion", not as its Kotlin name.
     */
    @Serializable
    enum class AddressType {
        @SerialName(value = "autocompleteSuggestion")
        AUTOCOMPLETESUGGESTION,

        @SerialName(value = "addressBook")
        ADDRESSBOOK,

        @SerialName(value = "recent")
        RECENT,

        @SerialName(value = "geolocate")
        GEOLOCATE,

        @SerialName(value = "geolocatePreview")
        GEOLOCATEPREVIEW,

        @SerialName(value = "autoSwitch")
        AUTOSWITCH,

        @SerialName(value = "autocompleteSuggestionSimilar")
        AUTOCOMPLETESUGGESTIONSIMILAR,

        @SerialName(value = "geolocateSkip")
        GEOLOCATESKIP
    }

    /**
     * ADDRESSBOOK here shares the wire string "addressBook" with AddressType and GeocodeSource,
     * but the three are distinct Kotlin types.
     */
    @Serializable
    enum class AddressSource {
        @SerialName(value = "google")
        GOOGLE,

        @SerialName(value = "addressBook")
        ADDRESSBOOK,

        @SerialName(value = "deepLink")
        DEEPLINK
    }

    @Serializable
    enum class GeocodeMethod {
        @SerialName(value = "forwardBestGuess")
        FORWARDBESTGUESS,

        @SerialName(value = "forwardDetailed")
        FORWARDDETAILED,

        @SerialName(value = "reverse")
        REVERSE
    }

    @Serializable
    enum class GeocodeSource {
        @SerialName(value = "addressBook")
        ADDRESSBOOK,

        @SerialName(value = "google")
        GOOGLE,

        @SerialName(value = "customerPin")
        CUSTOMERPIN,

        @SerialName(value = "deepLink")
        DEEPLINK
    }

    /**
     * This is a getter-only property with no backing field, so kotlinx serialization leaves it out
     * of the encoded body.
     */
    override val schema: String get() = "iglu:jet.cust.location/cx_location/jsonschema/1-0-3"
}
