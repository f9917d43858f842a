package app.channel.query

/**
 * The order a group channel list is kept in: its value as the chat server names it, and its number.
 */
enum class ChannelOrder(val value: String, val numValue: Int) {
    CHRONOLOGICAL("chronological", 0),
    LATEST_LAST_MESSAGE("latest_last_message", 1),
    CHANNEL_NAME_ALPHABETICAL("channel_name_alphabetical", 2),
    METADATA_VALUE_ALPHABETICAL("metadata_value_alphabetical", 3);

    /** The direction the list runs in: newest first by time, A to Z by name or metadata value. */
    val channelSortOrder: chat.manager.SortOrder
        get() = when (this) {
            CHRONOLOGICAL, LATEST_LAST_MESSAGE -> chat.manager.SortOrder.DESC
            CHANNEL_NAME_ALPHABETICAL, METADATA_VALUE_ALPHABETICAL -> chat.manager.SortOrder.ASC
        }

    companion object {
        /** The order of this value; the list's default, latest last message, for another or none. */
        fun fromValue(value: String?): ChannelOrder =
            entries.firstOrNull { it.value.equals(value, ignoreCase = true) } ?: LATEST_LAST_MESSAGE
    }
}
