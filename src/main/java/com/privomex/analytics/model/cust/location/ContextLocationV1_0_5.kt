/*
 * Holds optional location details for an analytics event and serializes them with
 * kotlinx.serialization, writing each enum constant as its @SerialName string. The schema property
 * ties the payload to an Iglu schema through SelfDescribing. Every field defaults to null, so
 * callers set only what they know.
 */
package com.privomex.analytics.model.cust.location

import tracking.SelfDescribing
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * location on version 1_0_5
 */
@Serializable
data class ContextLocationV1_0_5(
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
) : SelfDescribing {

    @Serializable
    enum class AddressType {
        @SerialName("autocompleteSuggestion") AUTOCOMPLETESUGGESTION,
        @SerialName("addressBook") ADDRESSBOOK,
        @SerialName("addressBookPinned") ADDRESSBOOKPINNED,
        @SerialName("addressBookWithCoordinates") ADDRESSBOOKWITHCOORDINATES,
        @SerialName("recent") RECENT,
        @SerialName("geolocate") GEOLOCATE,
        @SerialName("geolocatePreview") GEOLOCATEPREVIEW,
        @SerialName("autoSwitch") AUTOSWITCH,
        @SerialName("autocompleteSuggestionSimilar") AUTOCOMPLETESUGGESTIONSIMILAR,
        @SerialName("geolocateSkip") GEOLOCATESKIP,
    }

    @Serializable
    enum class GeocodeMethod {
        @SerialName("forwardBestGuess") FORWARDBESTGUESS,
        @SerialName("forwardDetailed") FORWARDDETAILED,
        @SerialName("reverse") REVERSE,
    }

    /**
     * This enum shares serial names such as "google" and "deepLink" with AddressSource, but the
     * two are separate types, so a value of one cannot be given to the other's field.
     */
    @Serializable
    enum class GeocodeSource {
        @SerialName("addressBook") ADDRESSBOOK,
        @SerialName("google") GOOGLE,
        @SerialName("customerPin") CUSTOMERPIN,
        @SerialName("deepLink") DEEPLINK,
    }

    @Serializable
    enum class AddressSource {
        @SerialName("google") GOOGLE,
        /**
         * This constant's serial name keeps the underscore as "google_v2", unlike the camelCase
         * names around it.
         */
        @SerialName("google_v2") GOOGLE_V2,
        @SerialName("addressBook") ADDRESSBOOK,
        @SerialName("deepLink") DEEPLINK,
    }

    @Serializable
    enum class PermissionAccuracy {
        @SerialName("precise") PRECISE,
        @SerialName("approximate") APPROXIMATE,
    }

    /**
     * The last segment of this URI, 1-0-5, matches the V1_0_5 in the class name.
     */
    override val schema: String
        get() = "iglu:jet.cust.location/cx_location/jsonschema/1-0-5"
}
