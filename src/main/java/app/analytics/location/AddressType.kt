/*
 * Enumerates the kinds of address a user can pick or delete in location search, for use in
 * analytics address contexts. Under kotlinx.serialization each constant is written as its
 * camelCase @SerialName string, so renaming a constant keeps the emitted value, but editing a
 * SerialName changes it.
 */
package app.analytics.location

import kotlinx.serialization.SerialName

enum class AddressType {
    @SerialName("autocompleteSuggestion")
    AUTOCOMPLETESUGGESTION,
    @SerialName("addressBook")
    ADDRESSBOOK,
    @SerialName("addressBookWithCoordinates")
    ADDRESSBOOKWITHCOORDINATES,
    @SerialName("addressBookPinned")
    ADDRESSBOOKPINNED,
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
