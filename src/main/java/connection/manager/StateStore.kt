package connection.manager

/**
 * The connection's kept state across the app going to the background: how long (ms) the socket
 * may stay closed before the connection resumes.
 */
internal class StateStore {
    @Volatile var remainingMillis: Long = 0L
}
