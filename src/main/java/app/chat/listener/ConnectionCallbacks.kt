package app.chat.listener

/**
 * Interface providing callbacks for connection lifecycle events.
 */
internal interface ConnectionCallbacks {
  /**
   * Called when a connection is established.
   */
  fun onConnected()

  /**
   * Called when a connection is disconnected.
   */
  fun onDisconnected()

  /**
   * Called when a connection with the specified user ID is established.
   *
   * @param userId The ID of the user whose connection was established.
   */
  fun onUserConnected(userId: String)

  /**
   * Called when a user with the specified user ID is disconnected.
   *
   * @param userId The ID of the disconnected user.
   */
  fun onUserDisconnected(userId: String)

  /**
   * Called when API requests are rate limited.
   *
   * @param retryAfter The time to wait before making the next request.
   */
  fun onRateLimited(retryAfter: Long)

  /**
   * Called when the current session has expired.
   */
  fun onSessionExpired()
}
