package userevent

/**
 * What a user event (USEV frame) reports; UNKNOWN for a category the client does not handle.
 */
internal enum class UserEventCategory {
    USER_BLOCK, USER_UNBLOCK, UNKNOWN;

    companion object {
        fun from(value: String?): UserEventCategory = entries.firstOrNull { it.name.equals(value, ignoreCase = true) } ?: UNKNOWN
    }
}
