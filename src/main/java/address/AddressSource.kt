/*
 * Names the possible origins of an address, with UNKNOWN as a separate value.
 */
package address

enum class AddressSource {
    POSTCODE,
    GOOGLE_PLACES,
    GOOGLE_PLACES_V2,
    SAVED_ADDRESS,
    UNKNOWN,
}
