package connection.manager

/**
 * What a connection logs in with: the user's auth token (none for a user without one) and the
 * websocket host it opens the socket on.
 */
internal data class ConnectionData(val authToken: String?, val wsHostUrl: String)
