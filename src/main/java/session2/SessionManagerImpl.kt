/*
 * Keeps the current chat Session and reacts to connection commands. A user-token command builds a
 * new Session and a SessionRefresherImpl bound to this manager. A logout tears both down and
 * clears the key store, and session errors are passed to the refresher. The refresher calls back
 * into applyRefreshResult, isSessionKeyValid, getSessions and setSessionTokenRequester, so this
 * object both feeds it session data and receives its results. It forwards those results to the
 * ConnectionListener set with setHandler.
 */
package session2

import app.auth2.AppContext
import app.chat.ChatChannelKind
import app.chat.listener.ChatEventMarker
import app.chat.listener.ConnectionListener
import app.chat.listener.SessionCallback
import app.chat.listener.SessionManager
import statemachine.Command
import connection.commands.CommandListener
import connection.commands.AuthenticatedCommand
import connection.commands.ErrorCommand
import connection.commands.LogoutCommand
import connection.commands.PingCommand
import connection.commands.ReconnectingCommand
import connection.commands.ShutdownCommand
import connection.commands.UserTokenContract
import connection.manager.LogoutReason
import connection.protocol.SessionErrorCommand
import java.util.concurrent.Future
import app.log.Logger2

internal class SessionManagerImpl(private val context: AppContext) : SessionRepository, SessionManager, CommandListener {
    private var session: Session? = null
    /**
     * The key store is built only on first use, from the application context; hasSessionKey and
     * logoutSession both force that.
     */
    private val cache: Lazy<SessionKeyStore> = lazy { SessionKeyStore(context.applicationContext()) }
    private var handler: ConnectionListener? = null
    private var refresher: SessionRefresher? = null

    /**
     * Ends the current session and destroys its refresher. setSession(null) runs first, and apply
     * on its Unit result only sequences the block after it. It locks on this manager, as
     * createSession does.
     */
    @Synchronized
    private fun clearSession(interruptRefresher: Boolean) {
        Logger2.debug("clearSession(interruptRefresher=$interruptRefresher)")
        setSession(null).apply {
            refresher?.destroy(interruptRunning = interruptRefresher)
            refresher = null
        }
    }

    @Synchronized
    private fun createSession(command: UserTokenContract) {
        Logger2.debug("createNewSession: " + command.userId)
        // Clears first, interrupting any running refresh, so the old refresher stops before the
        // new one exists. clearSession also nulls the session, so the new one must be set after
        // it.
        clearSession(true)
        setSession(Session.create(command.userId, cache.value))
        // The refresher gets this manager as its handler, which is how refresh results and new
        // keys flow back here.
        refresher = SessionRefresherImpl(context, command.authToken, context.isExpiringSession(), this)
    }

    private fun logoutSession(reason: LogoutReason) {
        Logger2.debug(">> SessionManagerImpl::logoutSession($reason)")
        // On a revoked-token logout the refresher shuts down without interrupting a task already
        // running; any other reason interrupts it.
        clearSession(interruptRefresher = reason != LogoutReason.SESSION_TOKEN_REVOKED)
        cache.value.clear()
    }

    override fun getSession(): Session? = session

    fun getSessionKey(): String? = getSession()?.sessionKey

    /**
     * Returns null when no refresher exists, as before a user-token command or after a logout.
     * Otherwise it returns the queued task's Future, stamped with the current time so the
     * refresher can skip it if a refresh finishes after submission.
     */
    fun refreshSession(errorCode: Int): Future<RefreshResult>? {
        Logger2.error("refreshSession: $errorCode, session null: " + (getSession() == null) + '.')
        return refresher?.submitRefresh(errorCode, System.currentTimeMillis())
    }

    override fun getValue(): String? = getSessionKey()

    override fun resolveError(errorCode: Int): Future<RefreshResult>? = refreshSession(errorCode)

    override fun applyRefreshResult(refreshResult: RefreshResult) {
        Logger2.debug("onUpdateSessionTaskFinished: $refreshResult")
        when (refreshResult) {
            is SessionRefreshed -> {
                // Only a refresh that ran in that task, not one skipped as already done, reaches
                // the listener.
                if (refreshResult.firstRefresh) {
                    handler?.onDisconnected()
                }
            }
            is RefreshLogout -> {
                handler?.let { listener ->
                    listener.connect { getCallback() }
                }
            }
            is RefreshFailed -> {
                handler?.let { listener ->
                    listener.onError(refreshResult.error)
                }
            }
        }
    }

    override fun getSessions(): List<ChatChannelKind> = getSession()?.services ?: emptyList()

    /**
     * Returns false with no session; otherwise it returns whatever updateSessionKey reports for
     * the new key, which the refresher uses to decide success.
     */
    override fun isSessionKeyValid(sessionKeyInfo: SessionKeyInfo): Boolean = getSession()?.updateSessionKey(sessionKeyInfo) == true

    override fun onCommand(command: Command) {
        Logger2.error("onCommand(command: $command)")
        when (command) {
            is AuthenticatedCommand -> {
                Logger2.error(("AuthenticationCommand " + command.javaClass))
                val isSessionExist = getSession() != null
                Logger2.debug("_____ connected session=$isSessionExist")
                val kv = (command).sessionKey
                // An authenticated command without a key leaves the session unchanged, and with no
                // session the key is dropped.
                if (kv != null) {
                    val s1 = SessionKeyInfo(kv, command.services)
                    getSession()?.updateSessionKey(s1)
                }
            }
            is UserTokenContract -> {
                createSession(command)
            }
            is LogoutCommand -> {
                logoutSession(command.reason)
            }
            is ErrorCommand -> {}
            is ReconnectingCommand -> {}
            PingCommand -> {}
            is ShutdownCommand -> {}
            is SessionErrorCommand -> {
                // The Future is discarded; the outcome reaches the listener through
                // applyRefreshResult.
                refreshSession(command.getErrorCode())
            }
        }
    }

    override fun setSessionTokenRequester(sessionTokenRequester: ChatEventMarker) {
        Logger2.debug("fetchNewToken")
    }

    /**
     * Looks in the key store rather than the in-memory session, so it can be true while no session
     * is set.
     */
    fun hasSessionKey() = cache.value.findStoredSession() != null

    /**
     * False when there is no session or no services.
     */
    fun hasChatService() = getSession()?.services?.contains(ChatChannelKind.Chat) == true

    fun setHandler(handler: ConnectionListener?) {
        this.handler = handler
    }

    fun setSession(session: Session?) {
        this.session = session
    }

    private fun getCallback(): SessionCallback? {
        return null
    }
}
