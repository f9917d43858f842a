package app.chat.listener

import app.chat.ChatChannelKind
import java.util.concurrent.ExecutionException
import session2.RefreshResult
import session2.SessionKeyInfo

/**
 * Interface for managing sessions in the application.
 */
internal interface SessionManager {
  /**
   * Returns the current sessions.
   */
  fun getSessions(): List<ChatChannelKind>

  /**
   * Sets the requester used for session token requests.
   *
   * @param sessionTokenRequester The requester handling session token requests.
   */
  fun setSessionTokenRequester(sessionTokenRequester: ChatEventMarker)

  /**
   * Checks the validity of a session key.
   *
   * @param sessionKeyInfo Information about the session key.
   * @return `true` if the session key is valid, `false` otherwise.
   */
  fun isSessionKeyValid(sessionKeyInfo: SessionKeyInfo): Boolean

  /**
   * Applies the result of a session refresh.
   *
   * @param refreshResult The result of the session refresh operation.
   */
  @Throws(InterruptedException::class, ExecutionException::class)
  fun applyRefreshResult(refreshResult: RefreshResult)
}
