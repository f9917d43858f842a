/*
 * Runs a connection state machine for one user: socket callbacks, public calls and timers are
 * queued onto one event executor, where the current State handles them with this manager passed in
 * as its ConnectionContext. States call back into this class to open or drop sockets, start and
 * stop the timeout timer, broadcast to handlers and move to another state through changeState.
 * That method swaps the AtomicReference, runs the old state's onDestroy and the new state's
 * onCreate, and turns the transition into a command for the listener. Socket callbacks carrying
 * any id other than currentWebSocketId are dropped. A second timer delays resuming the state after
 * the app goes to the background.
 */
package connection.manager

import app.auth2.AppContext
import app.auth2.Credential
import app.chat.listener.ConnectionCallbacks
import app.log.Logger2 as Logger
import app.session3.DnsResolutionState
import com.sendbird.android.user.User
import routing.CommandRouter as UserCacheDelegate
import com.sendbird.android.auth.internal.utils.ScheduledTimer
import com.sendbird.android.auth.internal.utils.Either
import com.sendbird.android.auth.internal.utils.ExecutorFactory
import com.sendbird.android.auth.internal.utils.Seconds
import com.sendbird.android.auth.internal.utils.format
import com.sendbird.android.auth.internal.utils.executeIfActive
import com.sendbird.android.auth.internal.utils.submitIfActive
import com.sendbird.android.auth.network.connection.state.ConnectingState
import com.sendbird.android.auth.network.connection.state.InitializedState
import com.sendbird.android.auth.network.connection.state.InternalDisconnectedState
import com.sendbird.android.auth.network.connection.state.LoggedInState
import com.sendbird.android.auth.network.connection.state.LogoutState
import com.sendbird.android.auth.network.connection.state.ReconnectPendingState
import com.sendbird.android.auth.network.connection.state.ReconnectingState
import com.sendbird.android.auth.network.connection.state.RetryDelayState
import com.sendbird.android.auth.network.connection.state.State
import com.sendbird.android.auth.stat.WebSocketStatCollector
import com.sendbird.android.exception.SendbirdException
import connection.commands.BaseCommand
import connection.commands.ConnectingCommand
import connection.commands.DisconnectCommand
import connection.commands.LogiLoginCommand
import connection.commands.LogiLoginRetryCommand
import connection.commands.LogoutCommand
import connection.commands.PingCommand
import connection.commands.ReconnectingCommand
import connection.commands.ShutdownCommand
import connection.BusyCommand
import connection.ConnectionCommand
import websocket.SocketListener
import websocket.WebSocketClient
import java.util.concurrent.atomic.AtomicReference
import kotlin.math.max

internal class ConnectionStateManager(
    private val context: AppContext,
    val userId: String,
    private val wsClient: WebSocketClient,
    connectionManagerData: ConnectionData,
    wsStatCollector: WebSocketStatCollector,
    private val sessionInterface: Credential,
    private val connectionStateEventListener: CommandListener,
    private val userCacheDelegate: UserCacheDelegate,
) : ConnectionContext {
    override var connectionData: ConnectionData = connectionManagerData
    override val statCollector: WebSocketStatCollector = wsStatCollector
    /**
     * Starts at InitializedState and is replaced only inside changeState. Some methods, such as
     * tryReconnect and reconnectIfDisconnected, also read it on the caller's thread.
     */
    val currentState: AtomicReference<State> = AtomicReference(InitializedState)
    /**
     * Runs every state callback in submission order, so states never handle two events at once;
     * destroy shuts it down.
     */
    private val eventExecutor = ExecutorFactory.createExecutor("csm-e")
    /**
     * Used only by runOnEventThread, so lambdas sent there run apart from the state thread.
     */
    private val handlerExecutor = ExecutorFactory.createExecutor("csm-he")
    /**
     * Set from the id that wsClient.connect returns in tryConnect and tryReconnectWithSession; the
     * listener compares each callback's id with it.
     */
    var currentWebSocketId: String? = null
        private set
    /**
     * At most one timeout timer is held; startStateTimer stops the old one before making a new
     * one.
     */
    private var stateTimer: ScheduledTimer? = null
    /**
     * Set by scheduleBackgroundConnect and cleared by resetReconnection and stopBackgroundTimer.
     */
    private var backgroundTimer: ScheduledTimer? = null

    private val wsListener: SocketListener = object : SocketListener {
        override fun onOpen(webSocketId: String, dnsLookUpResult: DnsResolutionState?) {
            // The id is checked before the hop to the executor, so a socket that has already been
            // replaced cannot drive the current state.
            if (currentWebSocketId != webSocketId) {
                Logger.info("onOpened() discarded because webSocketId is different. (current: $currentWebSocketId, triggered: $webSocketId)")
                return
            }

            eventExecutor.executeIfActive {
                currentState.get().onWebSocketOpened(this@ConnectionStateManager, dnsLookUpResult)
            }
        }

        override fun onClosed(webSocketId: String, unexpectedly: Boolean, e: SendbirdException, code: Int) {
            if (currentWebSocketId != webSocketId) {
                Logger.info("onClosed() discarded because webSocketId is different. (current: $currentWebSocketId, triggered: $webSocketId)")
                return
            }

            // Closes flagged as expected are logged nowhere and are not forwarded to the state.
            if (unexpectedly) {
                eventExecutor.executeIfActive {
                    currentState.get().onWebSocketClosedUnexpectedly(this@ConnectionStateManager, code)
                }
            }
        }

        override fun onMessage(webSocketId: String, payload: String) {
        }

        override fun onFailed(webSocketId: String, unexpectedly: Boolean, dnsLookUpResult: DnsResolutionState?, e: SendbirdException) {
            if (currentWebSocketId != webSocketId) {
                Logger.info("onError() discarded because webSocketId is different. (current: $currentWebSocketId, triggered: $webSocketId)")
                return
            }

            // As in onClosed, only failures flagged unexpected reach the state.
            if (unexpectedly) {
                eventExecutor.executeIfActive {
                    currentState.get().onWebSocketFailedUnexpectedly(this@ConnectionStateManager, dnsLookUpResult, e)
                }
            }
        }
    }

    init {
        // Subscribed for the life of the manager; destroy removes the listener.
        wsClient.subscribe(wsListener)
    }

    /**
     * The lock only covers queueing; the state's connect runs later on eventExecutor and reports
     * through handler from there.
     */
    @Synchronized
    fun connect(connectId: String, handler: (User?, SendbirdException?) -> Unit) {
        eventExecutor.executeIfActive {
            val state = currentState.get()
            Logger.info("[$connectId] CSM.connect() called. currentState=$state")
            state.connect(this@ConnectionStateManager, handler)
        }
    }

    internal fun destroy() {
        Logger.info("ConnectionStateManager destroy called")
        // The listener is removed before the disconnect, so callbacks from that socket no longer
        // reach a state. The executor is shut down last.
        wsClient.unsubscribe(wsListener)
        wsClient.disconnect()
        eventExecutor.shutdown()
    }

    /**
     * Blocks the caller on the future until the state's disconnect has run. If submitIfActive
     * returns null, the safe call skips get() and the method returns at once.
     */
    fun logout(logoutReason: LogoutReason = LogoutReason.NORMAL, handler: () -> Unit = {}) {
        eventExecutor.submitIfActive {
            currentState.get().disconnect(this@ConnectionStateManager, logoutReason, handler)
        }?.get()
    }

    /**
     * Turns a transition into one command for the listener. A move into LoggedInState sends a
     * command only when it comes from Connecting (login) or Reconnecting (login retry). For
     * example, Reconnecting to LoggedIn sends LogiLoginRetryCommand. Any other move into LoggedIn,
     * and any destination not listed, sends nothing.
     */
    internal fun dispatchStateChange(currentState: State, destinationState: State) {
        val command: BaseCommand = when (destinationState) {
            is ConnectingState -> ConnectingCommand(userId, connectionData.authToken)
            is LoggedInState ->
                when (currentState) {
                    is ConnectingState -> LogiLoginCommand(destinationState.logiEventCommand)
                    is ReconnectingState -> LogiLoginRetryCommand(destinationState.logiEventCommand)
                    else -> return
                }
            is RetryDelayState -> DisconnectCommand
            is InternalDisconnectedState -> ShutdownCommand
            is ReconnectPendingState -> PingCommand
            is ReconnectingState -> ReconnectingCommand(destinationState.lazyCallAllowed)
            is LogoutState -> LogoutCommand(destinationState.reason)
            else -> {
                return
            }
        }

        connectionStateEventListener.onCommand(command)
    }

    override val currentUser: User?
        get() = context.currentUser()

    override val stateStore: StateStore
        get() = context.stateStore

    override fun broadcastConnect() {
        context.handlerRegistry().broadcast { onConnected() }
    }

    override fun isSessionValid(): Boolean {
        return sessionInterface.hasValue()
    }

    override fun tryDisconnect() {
        Logger.debug("tryDisconnect")
        wsClient.disconnect()
    }

    override fun useCache(): Boolean = context.useLocalCache()

    /**
     * One policy instance is shared by every state that asks for it through reconnectPolicy().
     */
    private val reconnectPolicy = ReconnectPolicy()

    override fun reconnectPolicy(): ReconnectPolicy = reconnectPolicy

    // A pending background resume is dropped.
    override fun resetReconnection() {
        backgroundTimer?.stop(true)
        backgroundTimer = null
    }

    override fun hasUserCache(): Boolean {
        return userCacheDelegate.hasCache()
    }

    /**
     * Called either when the background timer fires or at once when no time remains;
     * onEnterBackground runs on the state thread.
     */
    private fun scheduleStateResume() {
        eventExecutor.executeIfActive {
            currentState.get().onEnterBackground(this@ConnectionStateManager)
        }
    }

    override fun disconnectCurrent() {
        wsClient.disconnect()
    }

    override fun broadcastDisconnect() {
        context.handlerRegistry().broadcast { onDisconnected() }
    }

    /**
     * The callback reads currentState when the timer fires. If a state changes without stopping
     * the timer, the timeout goes to the new state.
     */
    override fun startStateTimer(delay: Long) {
        Logger.info("[${currentState.get().stateName}] startStateTimer(delay: ${delay.format()})")

        stateTimer?.stop(true)
        stateTimer = ScheduledTimer("csm-sst", delay) {
            eventExecutor.executeIfActive {
                currentState.get().onStateTimedOut(this@ConnectionStateManager)
            }
        }.also { it.start() }
    }

    /**
     * The network flag is read inside the queued task, so it reflects the moment the state handles
     * the event.
     */
    internal fun sendPendingState() {
        eventExecutor.executeIfActive {
            currentState.get().onNetworkConnected(this@ConnectionStateManager, context.isNetworkConnected())
        }
    }

    override fun onSessionError(e: SendbirdException) {
        sessionInterface.resolveError(e.code)
    }

    /**
     * Forwards onNetworkDisconnected to the current state; it does not touch sessionInterface.
     */
    fun refreshSession() {
        eventExecutor.executeIfActive {
            currentState.get().onNetworkDisconnected(this@ConnectionStateManager)
        }
    }

    override fun getTimeoutMillis(): Long {
        // connectionTimeout is taken as seconds and returned in milliseconds.
        return Seconds(context.options().connectionTimeout()).millis.value
    }

    override fun isSessionAlive(): Boolean {
        return context.isSessionOpen()
    }

    internal fun handleSessionRefreshError(e: SendbirdException) {
        Logger.warn("csm onSessionRefreshError: $e")
        // The future is not awaited, unlike in logout, so the caller returns before the state
        // handles the error.
        eventExecutor.submitIfActive {
            Logger.warn("csm onSessionRefreshError submitted")
            currentState.get().onSessionError(this@ConnectionStateManager, e)
        }
    }

    override fun broadcastSessionOpened() {
        context.handlerRegistry().broadcast {
            onUserConnected(userId)
        }
    }

    override fun broadcastSessionClosed() {
        context.handlerRegistry().broadcast {
            onUserDisconnected(userId)
        }
    }

    internal fun reconnectSession() {
        eventExecutor.submitIfActive {
            currentState.get().onSessionRefreshed(this@ConnectionStateManager)
        }
    }

    override fun isNetworkAvailable(): Boolean {
        return context.isNetworkConnected()
    }

    override fun tryConnect() {
        Logger.debug("tryConnect. wsClient: ${wsClient::class}")
        // Connects with userId and auth token, the Left side of Either; tryReconnectWithSession
        // uses the session key, the Right side.
        currentWebSocketId = wsClient.connect(
            tokenOrKey = Either.Left(userId to connectionData.authToken),
            wsHostUrl = connectionData.wsHostUrl,
        )
        Logger.info("tryConnect. currentWebsSocketId: $currentWebSocketId")
    }

    /**
     * Returns true when a reconnect was queued, not when it succeeded. The state is checked on the
     * caller's thread, and the queued task re-reads currentState, so another state may handle it.
     * ConnectingState allows it only when allowReconnection is set.
     */
    fun tryReconnect(fromPublic: Boolean): Boolean {
        val state = currentState.get()
        val reconnectAllowed = when (state) {
            is InitializedState, is LogoutState -> false
            is ConnectingState -> state.allowReconnection
            is LoggedInState, is InternalDisconnectedState, is ReconnectPendingState, is ReconnectingState, is RetryDelayState -> true
        }

        Logger.info("fromPublic: $fromPublic, reconnectAllowed=$reconnectAllowed, currentState=$state")

        if (reconnectAllowed) {
            eventExecutor.executeIfActive {
                currentState.get().reconnect(this@ConnectionStateManager, fromPublic)
            }
            return true
        }

        return false
    }

    override fun runOnEventThread(lambda: () -> Unit) {
        handlerExecutor.execute { lambda() }
    }

    override fun runOnStateThread(lambda: () -> Unit) {
        eventExecutor.executeIfActive { lambda() }
    }

    override fun broadcastReconnect() {
        context.handlerRegistry().broadcast { onSessionExpired() }
    }

    override fun stopStateTimer() {
        Logger.info("[${currentState.get().stateName}] stopStateTimer()")
        stateTimer?.stop(true)
        stateTimer = null
    }

    /**
     * The check runs outside the executor; the queued reconnect goes to whatever state is current
     * when it runs.
     */
    internal fun reconnectIfDisconnected() {
        Logger.info("reconnectIfDisconnected() state: ${currentState.get()}")
        if (currentState.get() is InternalDisconnectedState) {
            eventExecutor.executeIfActive {
                currentState.get().reconnect(this@ConnectionStateManager, false)
            }
        }
    }

    /**
     * Has three outcomes. A non-empty session key opens a socket with that key. With no key and
     * isDelayedConnection set, it falls back to a full token connect. With no key otherwise, it
     * throws code 800110 to the calling state.
     */
    override fun tryReconnectWithSession(isDelayedConnection: Boolean) {
        val sessionKey = sessionInterface.getValue()
        Logger.debug("tryReconnect, isDelayedConnection: $isDelayedConnection. hasSessionKey: ${!sessionKey.isNullOrEmpty()}.")

        if (!sessionKey.isNullOrEmpty()) {
            currentWebSocketId = wsClient.connect(
                tokenOrKey = Either.Right(sessionKey),
                wsHostUrl = connectionData.wsHostUrl,
            )
        } else if (isDelayedConnection) {
            tryConnect()
        } else {
            throw SendbirdException("Can't reconnect() without a session key. Try connect() first.", 800110)
        }
    }

    override fun broadcastRetryAfter(retryAfter: Long) {
        context.handlerRegistry().broadcast { onRateLimited(retryAfter) }
    }

    override fun changeState(destination: State): Boolean {
        val current = currentState.get()
        Logger.debug("changeState(current: $current, destination: $destination)")

        // Names are compared rather than identity, so moving to a state with the same name returns
        // false and runs no hooks or commands.
        if (current.stateName == destination.stateName) {
            return false
        }

        // The logged-in flag is set before any hook runs, so onDestroy and onCreate already see
        // the new value.
        context.setLoggedIn(destination is LoggedInState)

        // The order is: old state onDestroy, new state onCreate, command dispatch, then
        // onStateDispatched. For example, Connecting to LoggedIn runs Connecting.onDestroy, then
        // LoggedIn.onCreate, sends LogiLoginCommand, and then calls LoggedIn.onStateDispatched.
        currentState.getAndSet(destination).onDestroy(this)
        destination.onCreate(this)

        dispatchStateChange(current, destination)

        destination.onStateDispatched(this)
        return true
    }

    override fun onCommandReceived(command: ConnectionCommand.LogiEventCommand) {
        // Stores the user carried by the login event in the user cache.
        userCacheDelegate.update(command.user)
    }

    fun sendCommand(command: BusyCommand) {
        eventExecutor.executeIfActive {
            currentState.get().onBusyReceived(this@ConnectionStateManager, command)
        }
    }

    /**
     * When logged in, the socket is dropped first. The resume then waits remainingMillis minus 500
     * ms. For example, 3000 gives a 2500 ms timer, while 400 gives -100 and resumes at once.
     */
    internal fun scheduleBackgroundConnect() {
        if (currentState.get() is LoggedInState) {
            disconnectCurrent()
        }

        val remaining = context.stateStore.remainingMillis - 500L
        if (remaining > 0) {
            backgroundTimer = ScheduledTimer("csm-bcd", max(remaining, 0L)) {
                scheduleStateResume()
            }
            backgroundTimer!!.start()
        } else {
            scheduleStateResume()
        }
    }

    /**
     * Any pending background resume is cancelled before the state is told the app is in the
     * foreground.
     */
    internal fun stopBackgroundTimer() {
        backgroundTimer?.stop(true)
        backgroundTimer = null

        eventExecutor.executeIfActive {
            currentState.get().onEnterForeground(this@ConnectionStateManager)
        }
    }

    /**
     * Passes received connection commands to the current state's onLogiReceived on the state
     * thread.
     */
    internal fun sendEvent(command: ConnectionCommand) {
        eventExecutor.executeIfActive {
            currentState.get().onLogiReceived(this@ConnectionStateManager, command)
        }
    }
}
