/*
 * Labels address search sources with strings and maps stored strings back to them.
 */
package app.geocoding

public enum class AddressSearchType(public val type: String) {
    POSTCODE("Postcode"),
    GOOGLE_PLACES("Google places"),
    GOOGLE_PLACES_V2("Google places v2"),
    SAVED_ADDRESS("Saved address"),
    UNKNOWN("Unknown");

    public companion object {
        /**
         * Matching ignores case, and an unmatched string becomes UNKNOWN rather than throwing.
         */
        public fun fromType(value: String): AddressSearchType =
            AddressSearchType.entries.firstOrNull { value.equals(it.type, ignoreCase = true) }
                ?: UNKNOWN
    }
}
