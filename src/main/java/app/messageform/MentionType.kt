/*
 * Maps mention target strings to enum values, matching case-insensitively and falling back to
 * USERS.
 */
package app.messageform

enum class MentionType(val value: String) {
    USERS("users"), CHANNEL("channel");

    companion object {
        // create from value
        fun fromValue(value: String): MentionType {
            return values().find { it.value.equals(value, true) } ?: USERS
        }
    }
}
