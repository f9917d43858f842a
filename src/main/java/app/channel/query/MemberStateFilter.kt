package app.channel.query

/**
 * Which of the current user's channels a query takes, by the user's member state in them, with the
 * value the query's JSON names it by.
 */
enum class MemberStateFilter(val value: String) {
    ALL("all"),
    JOINED("joined_only"),
    INVITED("invited_only"),
    INVITED_BY_FRIEND("invited_by_friend"),
    INVITED_BY_NON_FRIEND("invited_by_non_friend");

    companion object {
        /** The filter of this value; all for another or none. */
        fun fromFilter(value: String?): MemberStateFilter = entries.firstOrNull { it.value == value } ?: ALL
    }
}
