package session2

import java.util.concurrent.Future

/**
 * Refreshes the session for the auth token it was created with. Results arrive through the
 * returned Future.
 */
interface SessionRefresher {

    /**
     * Destroy the refresher
     * @param interruptRunning whether to interrupt running task.
     */
    fun destroy(interruptRunning: Boolean)

    /**
     * Submit the session refresh request.
     * @param code error code that triggered the refresh.
     * @param requestTs time when the failed request was sent. It is compared with the last refresh time.
     */
    fun submitRefresh(code: Int, requestTs: Long): Future<RefreshResult>?
}
