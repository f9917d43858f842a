/*
 * Runs session refreshes as tasks on a task executor and reports each outcome both through the
 * returned Future and to the SessionManager handler's applyRefreshResult. A task first checks for
 * revocation codes, then skips work if a refresh finished after the failed request was sent. It
 * then loops up to MAX_TRY_COUNT times: it fetches a new auth token through the handler when the
 * token has expired, then a new session key over the open connection (LOGI) or the HTTP API.
 * lastRefreshedTs is shared by all tasks, and authToken is replaced in place once a new token
 * arrives, so later tasks reuse it. destroy detaches the handler, after which results are no
 * longer delivered and API refreshes fail.
 */
package session2

import app.auth2.AppContext
import app.chat.ChatChannelKind
import app.chat.listener.ChatEventMarker
import app.chat.listener.SessionManager
import chat.errors.isSessionExpirationError
import chat.errors.isSessionRelatedError
import chat.errors.isTokenRevokeError
import app.session3.SendbirdConnection
import com.google.gson.JsonObject
import com.sendbird.android.auth.internal.utils.ExecutorFactory
import com.sendbird.android.auth.internal.utils.Response2
import com.sendbird.android.auth.internal.utils.Seconds
import com.sendbird.android.auth.internal.utils.TaskExecutor
import com.sendbird.android.auth.internal.utils.TimedLatch
import com.sendbird.android.auth.internal.utils.getStringListOrNull
import com.sendbird.android.auth.internal.utils.getStringOrNull
import java.util.concurrent.TimeoutException
import com.sendbird.android.exception.SendbirdConnectionRequiredException
import com.sendbird.android.exception.SendbirdException
import connection.ConnectionCommand
import connection.protocol.SessionKeyRequestCommand
import java.util.concurrent.Callable
import java.util.concurrent.Future
import java.util.concurrent.atomic.AtomicLong
import session.request.SessionTokenRequest
import app.log.Logger2

internal class SessionRefresherImpl(
    private val context: AppContext,
    private var authToken: String?,
    private val expiringSession: Boolean,
    sessionRefresherHandler: SessionManager?
) : SessionRefresher {
    /**
     * Written by destroy and read from task threads, hence volatile; null means the refresher was
     * destroyed.
     */
    @Volatile
    private var handler: SessionManager?
    public   override fun destroy(interruptRunning: Boolean) {
        Logger2.debug("destroy session refresher($interruptRunning)")
        handler = null
        // Pending tasks are cancelled one by one with the same interrupt flag before the executor
        // stops.
        requestQueue.queue.forEach { (it as? Future<*>)?.cancel(interruptRunning) }
        if (interruptRunning) {
            requestQueue.shutdownNow()
        } else {
            requestQueue.shutdown()
        }
    }

    /**
     * Returns the task's Future at once; the result is computed on the executor.
     */
    @Synchronized
    public   override fun submitRefresh(code: Int, requestTs: Long): Future<RefreshResult> {
        Logger2.debug("submitRefreshTask. code: $code, requestTs: $requestTs")
        return requestQueue.submit(RefreshTask(code, requestTs))
    }

    public  override fun toString(): String {
        // Shows only whether a token exists, never its value.
        return "SessionRefresher(hasAuthToken=${!this.authToken.isNullOrEmpty()}, expiringSession=${expiringSession}, lastRefreshedTs=${lastRefreshedTs})"
    }

    /**
     * expirationCode is mutable because the task rewrites it as it goes. It is forced to the key
     * code for guests or after a new token, replaced by the code of a later expiration error, and
     * reset to 0 once refreshed.
     */
    private inner class RefreshTask(
        private var expirationCode: Int,
        private val requestTs: Long
    ) : Callable<RefreshResult> {
        private val isKeyExpired: Boolean
            get() = expirationCode == 400309

        private val isTokenExpired: Boolean
            get() = expirationCode == 400302

        private val isExpired: Boolean
            get() = isKeyExpired || isTokenExpired

        /**
         * The handler is told before call returns, so applyRefreshResult runs before the Future
         * completes; after destroy the result goes only to the Future.
         */
        override fun call(): RefreshResult {
            Logger2.debug("update job start")
            val refreshResult = determineRefreshResult()
            Logger2.debug("refresh session result: $refreshResult, queued count: " + requestQueue.queue.size)
            handler?.let { manager ->
                manager.applyRefreshResult(refreshResult)
            }

            return refreshResult
        }

        /**
         * Order matters: revocation wins over everything, then comes the already-refreshed check,
         * then the retry loop.
         */
        private fun determineRefreshResult(): RefreshResult {
            if (expirationCode.isTokenRevokeError()) {
                Logger2.debug("Revoked error code. $expirationCode")
                // Each revocation code gets its own message, and the code itself is kept on the
                // exception.
                return RefreshLogout(SendbirdException(
                    when (expirationCode) {
                        400300 -> "User has been deactivated"
                        400301 -> "User is not found"
                        else -> "Session token has been revoked"
                    },
                    expirationCode
                ))
            }

            // For example, a request sent at 1000 with lastRefreshedTs at 1500 failed with a key
            // that a refresh has since replaced, so no work is done. lastRefreshedTs starts at 0,
            // so the first request is never skipped this way.
            if (requestTs < lastRefreshedTs.get()) {
                Logger2.debug("already refreshed.")
                return SessionRefreshed(firstRefresh = false)
            }

            // Without an auth token only the session key can be refreshed.
            if (authToken.isNullOrEmpty()) {
                Logger2.debug("guest login.")
                // Forcing the key code means the token branch never runs for a guest.
                expirationCode = 400309
            }

            var refreshed = false
            var tokenUpdated = false
            var tryRefresh = 0
            // Trace for 400302: pass 1 fetches a token, sets the key code and tokenUpdated, then
            // refreshes the key, and success marks it refreshed and breaks. If the key refresh
            // instead fails with a non-expiration, non-revocation error, expirationCode is
            // unchanged and the next pass repeats the same steps.
            while (tryRefresh < MAX_TRY_COUNT) {
                tryRefresh++
                Logger2.debug(
                    "retryCount : $tryRefresh,  tokenExpired : $isTokenExpired, keyExpired : $isKeyExpired"
                )

                val shouldUpdateToken = isTokenExpired
                if (shouldUpdateToken) {
                    try {
                        val token = requestToken()
                        // A callback that delivered null means the app chose not to continue,
                        // which ends in logout; a missing callback throws inside requestToken
                        // instead.
                        if (token == null) {
                            Logger2.info("App declined to refresh the session")
                            return RefreshLogout(SendbirdException("App declined to refresh the session", 800500))
                        }
                        authToken = token
                        expirationCode = 400309
                        tokenUpdated = true
                        Logger2.info("token refresh done")
                    } catch (e: SendbirdException) {
                        Logger2.debug("fetch token exception: $e")
                        return RefreshFailed(e)
                    }
                }

                val shouldUpdateKey = isKeyExpired
                if (shouldUpdateKey) {
                    try {
                        val sessionKeyInfo = refreshSessionKey()
                        Logger2.debug("refresh done: $sessionKeyInfo")
                        // Success needs both a key and the manager's acceptance; with no session,
                        // or after destroy, the handler check fails.
                        refreshed = sessionKeyInfo != null && handler?.isSessionKeyValid(sessionKeyInfo) == true
                        if (!refreshed) {
                            Logger2.debug("Session refreshed without exception, but failed to refresh with the new key. (Failed to get key or services are empty.)")
                            return RefreshFailed(
                                SendbirdException(
                                    "Session refreshed without exception, but failed to refresh with the new key. (Failed to get key or services are empty.)",
                                    800502
                                )
                            )
                        }
                        // Resets the code to 0, which lets the check after the loop see success
                        // even on the last pass.
                        markRefreshed()
                        break
                    } catch (e: SendbirdException) {
                        Logger2.error("refresh exception: $e")
                        // The new error code steers the next pass: a token-expired code fetches a
                        // token again, and a key-expired code retries the key.
                        if (e.code.isSessionExpirationError()) {
                            expirationCode = e.code
                            // Retries unless the token was already replaced in this task and the
                            // server still calls it expired; then the supplied token is reported
                            // as invalid rather than fetched again.
                            if (!tokenUpdated || !isTokenExpired) {
                                continue
                            }

                            Logger2.debug("Invalid token passed on from SessionHandler.onSessionTokenRequired().")
                            return RefreshFailed(
                                SendbirdException(
                                    "Invalid token passed on from SessionHandler.onSessionTokenRequired().",
                                    800502
                                )
                            )
                        }

                        // A revocation returned by the key refresh logs out, like one found at the
                        // start.
                        if (e.code.isTokenRevokeError()) {
                            Logger2.debug(
                                "Invalid token passed on from SessionHandler.onSessionTokenRequired()."
                            )
                            return RefreshLogout(e)
                        }
                    }
                }
            }

            // For example, success on pass 3 leaves tryRefresh at 3 but the code at 0, so
            // isExpired is false and this returns success. Only a code still marking expiry after
            // three passes fails.
            if (tryRefresh >= MAX_TRY_COUNT && isExpired) {
                Logger2.debug("Max retry for updating session key has exceeded.")
                return RefreshFailed(
                    SendbirdException(
                        "Max retry for updating session key has exceeded.",
                        800502
                    )
                )
            }

            // firstRefresh true tells the manager that a refresh was actually carried out by this
            // task.
            return SessionRefreshed(firstRefresh = true)
        }

        /**
         * @return new access token from the session token requester, or `null` if it provided none.
         * @throws SendbirdException on timeout, on interruption, or when no token was delivered.
         */
        private fun requestToken(): String? {
            // The latch times out after the configured token timeout, given in seconds and
            // converted to milliseconds.
            val tokenRequestQueue = TimedLatch("au-ft", Seconds(context.options().tokenTimeout).millis.value)
            var token: String? = null
            var receivedCallback = false
            Logger2.debug("request for new token")
            // Registers a receiver with the manager whose callback records the token and releases
            // the latch; without a handler, nothing registers it and the wait runs to its timeout.
            handler?.let { manager ->
                manager.setSessionTokenRequester(
                    object : ChatEventMarker {
                        override fun onTokenReceived(newToken: String?) {
                            // receivedCallback separates a call with null from no call at all,
                            // since token alone is null in both cases.
                            receivedCallback = true
                            token = newToken
                            tokenRequestQueue.release()
                        }
                    }
                )
            }
            try {
                Logger2.debug("waiting for new token")
                tokenRequestQueue.await()
            } catch (e: TimeoutException) {
                throw SendbirdException("Timeout on getting new token.", 800500)
            } catch (e: Exception) {
                throw SendbirdException("Interrupted on getting new token.", 800502)
            } finally {
                tokenRequestQueue.release()
            }
            Logger2.debug("fetch token success : $receivedCallback")
            Logger2.dev("token : $token")
            if (!receivedCallback) {
                throw SendbirdException("Failed to get access token.", 800500)
            }
            return token
        }

        /**
         * @return new session key and services. `null` when the response carries no key.
         * @throws SendbirdException from logi error
         */
        private fun refreshSessionKey(): SessionKeyInfo? {
            // With an open session the key is requested over the connection first. Only errors
            // that are not session-related fall back to the HTTP API, while session-related ones
            // propagate so the caller can classify them.
            val connected = context.isSessionOpen()
            Logger2.debug("connected : $connected")
            return if (connected) {
                try {
                    refreshByLogi()
                } catch (e: SendbirdException) {
                    if (e.code.isSessionRelatedError()) {
                        throw e
                    }
                    Logger2.debug("refreshed by LOGI exception : " + e.stackTraceToString())
                    refreshByApi()
                }
            } else {
                refreshByApi()
            }
        }

        /**
         * Stamps the completion time that later tasks compare their request time against.
         */
        private fun markRefreshed() {
            expirationCode = 0
            lastRefreshedTs.set(System.currentTimeMillis())
            Logger2.info("refreshed on : $lastRefreshedTs")
        }

        /**
         * @return new session key and services with response success. `null` on logi success without key in the response.
         * @throws SendbirdException from logi error
         */
        private fun refreshByLogi(): SessionKeyInfo? {
            // Carries the current authToken, which requestToken may have just replaced.
            val sessionKeyCommand = SessionKeyRequestCommand(
                authToken = authToken,
                expiringSession = expiringSession
            )
            Logger2.debug("logiCommand : $sessionKeyCommand")
            var logiResponse: ConnectionCommand? = null
            val logiMonitor = TimedLatch("sr-rskbl", Seconds(context.options().logiTimeout).millis.value)
            // The callback keeps only a successful ConnectionCommand, but it releases the latch on
            // any response so the wait ends early.
            connection().sendCommand(true, sessionKeyCommand, { response ->
                if (response is Response2.Success) {
                    logiResponse = response.value as? ConnectionCommand
                }
                logiMonitor.release()
            })

            try {
                // Blocks this task's thread until a response arrives or the LOGI timeout passes.
                logiMonitor.await()
            } catch (e: TimeoutException) {
                throw SendbirdException("Timed out on receiving new session key.", 800502)
            } catch (e: InterruptedException) {
                throw SendbirdException("Interrupted on receiving new session key.", 800502)
            } finally {
                logiMonitor.release()
            }

            Logger2.debug("logiResponse : $logiResponse")
            val logiCommand = logiResponse
            // Null here means a failure response or a value that is not a ConnectionCommand, and
            // both are reported the same way.
            if (logiCommand != null) {
                return when (logiCommand) {
                    is ConnectionCommand.LogiEventCommand -> {
                        val loginInfo = logiCommand.loginInfo
                        // A LOGI event without a new key yields null, which the caller turns into
                        // a failed refresh.
                        val newKey = loginInfo.newKey ?: return null
                        SessionKeyInfo(newKey, loginInfo.services.toList())
                    }
                    is ConnectionCommand.ConnectFailedCommand -> {
                        val e = logiCommand.exception
                        Logger2.debug("received error in LOGI response. $e")
                        // The connect failure's own exception is rethrown, so its code drives the
                        // retry or logout decision.
                        throw e
                    }
                }
            }
            throw SendbirdException("Didn't receive any response on session key.", 800502)
        }

        /**
         * @return new session key and services from session-token API. `null` when the response carries no key.
         * @throws SendbirdException on several cases - fail or unexpected response
         */
        private fun refreshByApi(): SessionKeyInfo? {
            try {
                Logger2.debug("refreshing by api")
                // Both the current user and the manager's service list are required; a null
                // handler means this refresher was destroyed.
                val user = context.currentUser() ?: throw SendbirdConnectionRequiredException("currentUser is not set when trying to refresh the session.")
                val services = handler?.let { manager ->
                    manager.getSessions()
                } ?: throw SendbirdException("Session refresher has been destroyed.(user logged out)", 800502)
                val request = SessionTokenRequest(
                    appId = context.appId(),
                    authToken = authToken,
                    services = services,
                    expiringSession = expiringSession,
                    currentUserId = user.userId
                )
                // Synchronous: the task's thread waits for the HTTP response.
                val response = connection().sendRequestSync(request)

                return when (response) {
                    is Response2.Success -> {
                        Logger2.debug("refresh sessionKey by API succeeded")
                        Logger2.dev("refresh sessionKey by API succeeded : ${response.value}")
                        val payload: JsonObject = response.value.asJsonObject

                        // A success without a key yields null. Missing services give an empty
                        // list, and service names that findByValue can't map are dropped.
                        val key = payload.getStringOrNull("key") ?: return null
                        val services = (payload.getStringListOrNull("services") ?: emptyList()).mapNotNull { ChatChannelKind.findByValue(it)
                        }
                        SessionKeyInfo(key, services)
                    }

                    is Response2.Failure -> {
                        Logger2.debug("refresh sessionKey by API failed : $response")
                        throw response.e
                    }
                }

            } catch (e: Exception) {
                // Any other exception, including one from parsing, is wrapped with code 800502, so
                // callers only ever see SendbirdException.
                throw if (e is SendbirdException) e else SendbirdException(e.message, 800502)
            }
        }
    }

    // The session's connection, which sends the LOGI frame and the session-key request.
    private fun connection(): SendbirdConnection =
        context.connection() ?: throw SendbirdConnectionRequiredException("no connection to refresh the session on.")

    companion object {
        // Passes of the refresh loop per task, with token and key attempts counted together.
        private const val MAX_TRY_COUNT = 3
    }

    private val requestQueue: TaskExecutor
    /**
     * Shared by all tasks; it stays 0 until the first success.
     */
    private val lastRefreshedTs: AtomicLong = AtomicLong()

    /**
     * Runs after the property initializers above, in declaration order. It stores the handler
     * parameter and creates the executor once per refresher.
     */
    init {
        this.handler = sessionRefresherHandler
        requestQueue = ExecutorFactory.createTask("sr_stq")
    }
}
