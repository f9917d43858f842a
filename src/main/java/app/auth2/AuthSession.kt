/*
 * Holds one authenticated chat session. It ties an app context, a command router, an API client, a
 * WebSocket client, a request queue and a stats collector into one object, and it listens for
 * foreground, background and network changes. Commands from the connection layer arrive through
 * onCommand, handleCommand or dispatchCommand. Some go to the router or the stats collector, and
 * then each one goes to the event dispatcher with a force-update flag picked by command type.
 * Construction registers the listeners and builds the lazy chain, and destroy undoes the
 * registrations before running destroyCallback.
 */
package app.auth2

import app.api.SessionHandler2
import app.chat.listener.ConnectionCallbacks
import app.events.dispatch.EventDispatcher
import app.sdk.SdkInfoQuery
import app.session3.CommandConnection
import app.session3.SendbirdConnection
import app.stats.request.StatisticsRequest
import com.google.gson.JsonObject
import com.google.gson.JsonElement
import com.sendbird.android.auth.internal.utils.Response2
import com.sendbird.android.auth.internal.utils.defaultHost
import com.sendbird.android.auth.stat.LocalCacheStat
import com.sendbird.android.auth.stat.StatManager
import com.sendbird.android.exception.SendbirdException
import app.chat.core.CommandFactory
import statemachine.Command
import connection.commands.AuthenticatedByApiCommand
import connection.commands.BaseCommand
import connection.commands.ChatCommand
import connection.commands.ConnectingCommand
import connection.commands.ErrorCommand
import connection.commands.LogiLoginCommand
import connection.commands.LogiLoginRetryCommand
import connection.commands.LogoutCommand
import connection.commands.NoOpCommand
import connection.commands.PingCommand
import connection.commands.ResumeCommand
import connection.commands.UserTokenCommand
import connection.commands.UserUpdatedCommand
import connection.commands.WebSocketEnabledCommand
import connection.commands.WebSocketStateCommand
import connection.manager.ConnectionManager
import listeners.MapListenerRegistry
import listeners.ProductType
import app.log.Logger2
import routing.CommandRouter
import com.sendbird.android.user.User
import connection.ConnectionCommand
import stateevents.ConnectionEventCommand
import stateevents.ConnectionStatusCommand
import websocket.WebSocketClient

internal class AuthSession(
    initParams: InitParams,
    private val appStateHandler: AppForegroundTracker,
    private val networkReceiver: NetworkMonitor,
    requestQueueProvider: SessionFactory,
    apiClientProvider: ApiClientFactory,
    webSocketClientProvider: WebSocketFactory,
    val eventDispatcher: EventDispatcher = EventDispatcher(),
    val context: AppContext = AppContext(
        initParams.context.applicationContext, initParams.appId, initParams.appVersion,
        initParams.localCaching, initParams.customFlag, networkReceiver,
        appStateHandler.isForeground, initParams.options, MapListenerRegistry()
    ),
) : NetworkStateListener, AppStateListener, CommandConnection {

    /**
     * The router sends commands back into handleCommand through this lambda, so router output
     * takes the same dispatch path as connection-layer commands.
     */
    val connectionManager = CommandRouter(initParams.context, context) { command -> handleCommand(command) }

    /**
     * Created on first use. Its factory call reads statsCollector, which builds the stats
     * collector as well if it does not exist yet.
     */
    private val commandProcessor: SessionHandler2 by lazy {
        apiClientProvider.create(this, defaultHost(initParams.appId), statsCollector)
    }

    val webSocketClient: WebSocketClient by lazy {
        webSocketClientProvider.create(this)
    }

    /**
     * The first access builds commandProcessor and webSocketClient too. Because init reads this
     * property, all three exist once construction finishes.
     */
    val requestQueue: SendbirdConnection by lazy {
        requestQueueProvider.create(this, commandProcessor, webSocketClient)
    }

    /**
     * Runs as the last step of destroy and does nothing unless it is replaced.
     */
    var destroyCallback: () -> Unit = {}

    /**
     * Stat requests go out through sendStat, so sending stats depends on requestQueue even though
     * the collector itself is built lazily.
     */
    val statsCollector: StatManager by lazy {
        StatManager(context) { request -> sendStat(request) }
    }

    fun getHeaders(): Map<ProductType, String> = context.requestHeaders()

    fun getSessionStore(): SdkInfoQuery = context.sdkInfoQuery()

    fun getCache(): ConnectionManager = context.cache()

    fun getHandlerRegistry(): MapListenerRegistry<ConnectionCallbacks> = context.handlerRegistry()

    fun getConnectionStatus(): ConnectionState = requestQueue.getConnectionState()

    fun getCurrentUser(): User? = context.currentUser()

    fun getSessionToken(): String = context.sessionToken()

    fun getConfig(): AppInfo = context.appInfo()

    fun getStartTime(): Long = context.startTime()

    /**
     * The app-state listener is added before the connection is attached, and attaching is what
     * builds the request-queue chain. A LocalCacheStat holding the current local-cache flag is
     * queued next, and the network listener and callbacks are registered last.
     */
    init {
        appStateHandler.addListener(this)
        context.attachConnection(requestQueue)
        statsCollector.append(LocalCacheStat(context.useLocalCache()))
        networkReceiver.addListener(this)
        networkReceiver.registerNetworkCallback(context.applicationContext())
        networkReceiver.reRegisterNetworkCallback(context.applicationContext())
    }

    fun isActive(): Boolean = context.isActive()
    fun isAuthenticated(): Boolean = context.isAuthenticated()
    fun isSessionOpen(): Boolean = context.isSessionOpen()
    /**
     * Returns the request queue's auto-reconnect flag, which onForeground and onNetworkConnected
     * place into the state commands they dispatch.
     */
    fun isConnected(): Boolean = requestQueue.isAutoReconnectEnabled()
    fun reconnectNow(): Boolean = requestQueue.reconnect()

    fun getHandler(identifier: String): ConnectionCallbacks? {
        // Removes the handler from the registry as it returns it, so a second call with the same
        // key gets whatever removeByKey yields once the entry is gone. An empty identifier returns
        // null without touching the registry.
        return if (identifier.isEmpty()) null else context.handlerRegistry().removeByKey(identifier)
    }

    fun setActive(value: Boolean) {
        context.setActive(value)
    }

    fun setUser(value: User?) {
        context.setCurrentUser(value)
    }

    fun setAppId(value: String) {
        context.setAppId(value)
    }

    fun setLocalCaching(value: Boolean) {
        context.setLocalCaching(value)
    }

    fun setCustomFlag(value: Boolean) {
        context.setCustomFlag(value)
    }

    fun setAppVersion(appVersion: String?) {
        context.setAppVersion(appVersion)
    }

    /**
     * Each lifecycle and network callback below dispatches its event unless state events are
     * skipped and auto-reconnect is off at the same time. For example, skip=true with
     * auto-reconnect=false dispatches nothing, and any other combination dispatches.
     */
    override fun onBackground() {
        Logger2.info("onEnterBackground")
        context.setActive(false)
        requestQueue.onStart()
        if (!context.skipStateEvents() || requestQueue.isAutoReconnectEnabled()) {
            eventDispatcher.dispatch(NoOpCommand)
        }
    }

    /**
     * Calls requestQueue.onStop before the dispatch check, so the queue is notified even when no
     * event goes out.
     */
    override fun onNetworkDisconnected() {
        Logger2.info("onNetworkDisconnected")
        requestQueue.onStop()
        if (!context.skipStateEvents() || requestQueue.isAutoReconnectEnabled()) {
            eventDispatcher.dispatch(ResumeCommand)
        }
    }

    /**
     * Every command reaches both the router and the stats collector before dispatch. Force update
     * is true only for the five listed types: a PingCommand dispatches with true and a ChatCommand
     * with false.
     */
    override fun onCommand(command: BaseCommand) {
        connectionManager.handleCommand(command)
        statsCollector.onCommand(command)
        val shouldForceUpdate = command is LogoutCommand || command is PingCommand ||
                command is ConnectingCommand || command is LogiLoginCommand ||
                command is LogiLoginRetryCommand
        eventDispatcher.dispatch(command, shouldForceUpdate)
    }

    /**
     * Marks the context active before calling requestQueue.onPause, so isActive already reads true
     * when the queue runs.
     */
    override fun onForeground() {
        Logger2.info("onEnterForeground")
        context.setActive(true)
        requestQueue.onPause()
        if (!context.skipStateEvents() || requestQueue.isAutoReconnectEnabled()) {
            eventDispatcher.dispatch(WebSocketEnabledCommand(isConnected()))
        }
    }

    /**
     * Calls requestQueue.onResume before the dispatch check, so the queue is notified even when no
     * event goes out.
     */
    override fun onNetworkConnected() {
        Logger2.info("onNetworkConnected")
        requestQueue.onResume()
        if (!context.skipStateEvents() || requestQueue.isAutoReconnectEnabled()) {
            eventDispatcher.dispatch(WebSocketStateCommand(isConnected()))
        }
    }

    /**
     * Only the three listed kinds are routed first. Any other command is only dispatched, and
     * force update is set only for UserUpdatedCommand.
     */
    override fun handleCommand(command: Command) {
        when (command) {
            is ConnectionEventCommand -> connectionManager.handleCommand(command)
            is ConnectionStatusCommand -> connectionManager.handleCommand(command)
            is ConnectionCommand.LogiEventCommand -> statsCollector.onCommand(command)
        }
        val shouldForceUpdate = command is UserUpdatedCommand
        eventDispatcher.dispatch(command, shouldForceUpdate)
    }

    /**
     * Goes to the stats collector but never to the router. Force update is set for token,
     * API-authentication and error commands.
     */
    override fun dispatchCommand(command: ChatCommand) {
        statsCollector.onCommand(command)
        val shouldForceUpdate = command is UserTokenCommand || command is AuthenticatedByApiCommand || command is ErrorCommand
        eventDispatcher.dispatch(command, shouldForceUpdate)
    }

    fun registerCommandFactory(commandFactory: CommandFactory) {
        requestQueue.setCommandFactory(commandFactory)
    }

    fun registerHandler(identifier: String, handler: ConnectionCallbacks, isInternal: Boolean) {
        // An empty identifier is ignored without any error, which matches getHandler returning
        // null for one.
        if (identifier.isEmpty()) return
        context.handlerRegistry().subscribe(identifier, handler, isInternal)
    }

    fun authenticate2(userId: String, authToken: String?, apiHost: String?, handler: ((User?, SendbirdException?) -> Unit)?) {
        Logger2.debug(">> authenticate() userId=$userId, apiHost=$apiHost, contextUserId: ${context.currentUser()?.userId}")
        // A cached user is looked up only when there is no current user and local caching is on.
        // Otherwise null is passed to the queue.
        val userForLogin = if (context.currentUser() == null && context.useLocalCache()) connectionManager.userForLogin() else null
        requestQueue.connect(userId, authToken, apiHost, userForLogin, handler)
    }

    /**
     * Synchronized on this session, so two connect4 calls cannot run together. Unlike
     * authenticate2, the cached-user check tests for a missing request-queue session id instead of
     * a missing current user.
     */
    @Synchronized
    fun connect4(userId: String, authToken: String?, apiHost: String?, wsHost: String?, connectId: String, handleExistingUserLogout: () -> Unit, handler: ((User?, SendbirdException?) -> Unit)?) {
        Logger2.debug(">> connect() userId=$userId, apiHost=$apiHost, wsHost=$wsHost, csmUserId: ${requestQueue.getSessionId()}")
        val userForLogin = if (requestQueue.getSessionId() == null && context.useLocalCache()) connectionManager.userForLogin() else null
        requestQueue.connectWithLogout(userId, authToken, apiHost, wsHost, userForLogin, connectId, { handleExistingUserLogout() }, handler)
    }

    fun destroy() {
        // Handlers are cleared and the router is destroyed before the stats collector and the
        // listeners are torn down.
        context.handlerRegistry().clearAll(true)
        connectionManager.destroy(true)
        Logger2.info("SendbirdAuthMain destroy called")
        statsCollector.destroy()
        appStateHandler.removeListener(this)
        networkReceiver.removeListener(this)
        networkReceiver.unregisterNetworkCallback(context.applicationContext())
        destroyCallback()
    }

    /**
     * Blocks the calling thread on get() until the async request finishes. On success the value is
     * converted with Gson's asJsonObject, which throws if the element is not a JSON object, and a
     * failure is returned unchanged.
     */
    private fun sendStat(request: StatisticsRequest): Response2<JsonObject> {
        return when (val response = requestQueue.sendRequestAsync(request).get()) {
            is Response2.Success -> Response2.Success(response.value.asJsonObject)
            is Response2.Failure -> response
        }
    }
}
