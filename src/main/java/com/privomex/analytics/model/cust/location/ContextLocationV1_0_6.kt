/*
 * Models an optional location-context payload as a serializable data class. Every property
 * defaults to null, so callers fill in only what they know. Nested enums limit the string fields
 * to fixed sets of wire names. The class reports the schema its JSON must match through the
 * SelfDescribing schema property.
 */
package com.privomex.analytics.model.cust.location

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import tracking.SelfDescribing

/**
 * kotlinx.serialization by default does not encode properties that still hold their default, so
 * any field left null is omitted from the JSON.
 */
@Serializable
public data class ContextLocationV1_0_6(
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
    val permissionEnabled: Boolean? = null,
    val permissionAccuracy: PermissionAccuracy? = null,
    val deviceSettingsEnabled: Boolean? = null
    ): SelfDescribing {
    @Serializable
    public enum class AddressType {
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

        @SerialName("geolocateNearbyAddressBookPinned")
        GEOLOCATENEARBYADDRESSBOOKPINNED,

        @SerialName("geolocateNearbyAddressBookWithCoordinates")
        GEOLOCATENEARBYADDRESSBOOKWITHCOORDINATES,
    }

    @Serializable
    public enum class AddressSource {
        @SerialName("google")
        GOOGLE,

        /**
         * The wire name here uses an underscore, unlike the camelCase names elsewhere, and must be
         * matched exactly.
         */
        @SerialName("google_v2")
        GOOGLE_V2,

        @SerialName("addressBook")
        ADDRESSBOOK,

        @SerialName("deepLink")
        DEEPLINK,
    }

    @Serializable
    public enum class GeocodeMethod {
        @SerialName("forwardBestGuess")
        FORWARDBESTGUESS,

        @SerialName("forwardDetailed")
        FORWARDDETAILED,

        @SerialName("reverse")
        REVERSE,
    }

    /**
     * Shares wire names such as "addressBook" with AddressSource, but is a separate Kotlin type.
     */
    @Serializable
    public enum class GeocodeSource {
        @SerialName("addressBook")
        ADDRESSBOOK,

        @SerialName("google")
        GOOGLE,

        @SerialName("customerPin")
        CUSTOMERPIN,

        @SerialName("deepLink")
        DEEPLINK,
    }

    @Serializable
    public enum class PermissionAccuracy {
        @SerialName("precise")
        PRECISE,

        @SerialName("approximate")
        APPROXIMATE,
    }

    /**
     * Returns the same Iglu URI on every access; its 1-0-6 segment matches the class name suffix.
     */
    override val schema: String get() = "iglu:jet.cust.location/cx_location/jsonschema/1-0-6"
}
