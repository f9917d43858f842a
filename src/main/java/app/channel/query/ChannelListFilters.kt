package app.channel.query

/**
 * The filters of a group channel list query, each with the value the query's JSON and the chat
 * server name it by; an unknown or missing value reads as the query's default.
 */
enum class PublicChannelFilter(val value: String) {
    ALL("all"),
    PUBLIC("public"),
    PRIVATE("private");

    companion object {
        fun fromFilter(value: String?): PublicChannelFilter = entries.firstOrNull { it.value == value } ?: ALL
    }
}

enum class UnreadChannelFilter(val value: String) {
    ALL("all"),
    UNREAD_MESSAGE("unread_message");

    companion object {
        fun fromFilter(value: String?): UnreadChannelFilter = entries.firstOrNull { it.value == value } ?: ALL
    }
}

enum class HiddenChannelFilter(val value: String) {
    ALL("all"),
    UNHIDDEN("unhidden_only"),
    HIDDEN("hidden_only");

    companion object {
        fun fromFilter(value: String?): HiddenChannelFilter = entries.firstOrNull { it.value == value } ?: UNHIDDEN
    }
}

/** How a query's user ids combine: channels with all of them, or with any. */
enum class UserIdsQueryType(val value: String) {
    AND("AND"),
    OR("OR");

    companion object {
        fun fromValue(value: String?): UserIdsQueryType = entries.firstOrNull { it.value.equals(value, ignoreCase = true) } ?: AND
    }
}

/** The fields a search query is matched against; null for a value the query does not know. */
enum class SearchField(val value: String) {
    MEMBER_NICKNAME("member_nickname"),
    CHANNEL_NAME("channel_name");

    companion object {
        fun fromValue(value: String?): SearchField? = entries.firstOrNull { it.value == value }
    }
}
