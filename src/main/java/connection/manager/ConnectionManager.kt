package connection.manager

/**
 * The session's connection settings that its clients read: whether a failed host lookup falls
 * back to another DNS (the session's custom flag).
 */
internal class ConnectionManager(val useDnsFallback: Boolean) {
    /** The wait before a failed sync request is tried again, in milliseconds. */
    val retryDelay: Long get() = 1000L
}
