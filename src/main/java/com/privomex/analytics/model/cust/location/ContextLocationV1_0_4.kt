/*
 * Describes a location context as a serializable record with ten optional fields, four enums whose
 * wire values come from their SerialName strings, and a fixed Iglu schema URI exposed through
 * SelfDescribing. Callers build an instance with named arguments, setting only the fields they
 * know.
 */
package com.privomex.analytics.model.cust.location

import tracking.SelfDescribing
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so any subset may be set; under the default Json settings, fields
 * left at their default are omitted from the output.
 */
@Serializable
data class ContextLocationV1_0_4(
    val addressType: AddressType? = null,
    val addressId: String? = null,
    val addressSource: AddressSource? = null,
    val geocodeMethod: GeocodeMethod? = null,
    val geocodeResultCount: Double? = null,
    val geocodeSource: GeocodeSource? = null,
    val deviceAccuracy: Double? = null,
    val addressGeocodeAccuracy: Double? = null,
    val addressGeocodeMatch: Double? = null,
    val postcodeArea: String? = null,
) : SelfDescribing {

    /**
     * Constants encode as their SerialName text, not their Kotlin name, so changing a SerialName
     * changes the emitted value.
     */
    @Serializable
    enum class AddressType {
        @SerialName("autocompleteSuggestion")
        AUTOCOMPLETESUGGESTION,

        @SerialName("addressBook")
        ADDRESSBOOK,

        @SerialName("addressBookPinned")
        ADDRESSBOOKPINNED,

        @SerialName("addressBookWithCoordinates")
        ADDRESSBOOKWITHCOORDINATES,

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
    enum class GeocodeMethod {
        @SerialName("forwardBestGuess")
        FORWARDBESTGUESS,

        @SerialName("forwardDetailed")
        FORWARDDETAILED,

        @SerialName("reverse")
        REVERSE,
    }

    @Serializable
    enum class GeocodeSource {
        @SerialName("addressBook")
        ADDRESSBOOK,

        @SerialName("google")
        GOOGLE,

        @SerialName("customerPin")
        CUSTOMERPIN,

        @SerialName("deepLink")
        DEEPLINK,
    }

    /**
     * This Iglu URI pins version 1-0-4 and must change together with the fields above.
     */
    override val schema: String
        get() = "iglu:jet.cust.location/cx_location/jsonschema/1-0-4"
}
