package app.channel.query

/**
 * Which of the current user's channels a query takes, by the user's member state in them.
 */
enum class MemberStateFilter {
    ALL,
    JOINED,
    INVITED,
    INVITED_BY_FRIEND,
    INVITED_BY_NON_FRIEND,
}
