/*
 * Maps a next-step string to an enum entry, ignoring case.
 */
package app.address

enum class NextStep(val addressType: String) {
    SUGGESTION("suggestion"),
    DETAIL("detail"),
    UNKNOWN("unknown")
    ;

    companion object {
        fun fromAddressType(value: String?): NextStep {
            // Null or unmatched values yield UNKNOWN.
            return entries.find { value.equals(it.addressType, ignoreCase = true) } ?: UNKNOWN
        }
    }
}
