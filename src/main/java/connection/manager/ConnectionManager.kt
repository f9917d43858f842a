package connection.manager

/**
 * The session's connection settings that its clients read: whether a failed host lookup falls
 * back to another DNS (the session's custom flag).
 */
internal class ConnectionManager(val useDnsFallback: Boolean)
