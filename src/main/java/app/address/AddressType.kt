/*
 * Maps address type strings to enum entries, ignoring case.
 */
package app.address

enum class AddressType(val addressType: String) {
    ADDRESS("address"),
    POSTCODE("postcode"),
    STREET("street"),
    ANY("any"),
    UNKNOWN("unknown")
    ;

    companion object {
        fun fromAddressType(value: String?): AddressType {
            // Null or unmatched input falls back to UNKNOWN, while for example "Street" gives
            // STREET.
            return entries.find { value.equals(it.addressType, ignoreCase = true) } ?: UNKNOWN
        }
    }
}
