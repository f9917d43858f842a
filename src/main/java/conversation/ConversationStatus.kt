/*
 * Maps status strings to conversation states; from falls back to OPEN for any unmatched string.
 */
package conversation

enum class ConversationStatus(val value: String) {
    OPEN("open"),
    CLOSED("closed"),
    ;

    companion object {
        @JvmStatic
        internal fun from(value: String): ConversationStatus {
            return values().firstOrNull { it.value == value } ?: OPEN
        }
    }
}
