/*
 * Maps review status strings to enum constants case-insensitively; null or unknown strings give
 * null.
 */
package app.messageform

internal enum class ReviewStatus(val value: String) {
    IN_REVIEW("InReview"),
    APPROVED("Approved");

    companion object {
        internal fun fromValue(key: String?): ReviewStatus? {
            return values().firstOrNull { status ->
                status.value.equals(key, ignoreCase = true)
            }
        }
    }
}
