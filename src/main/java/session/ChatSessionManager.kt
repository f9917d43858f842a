/*
 * Ties a chat session's connection lifecycle to its local channel cache, building the database,
 * channel manager and helpers from one shared SessionState. At construction it registers itself
 * and the channel manager on the event dispatcher. Commands then reach handleCommand: logout
 * clears user data and cache, shutdown or ping stops caching jobs, and authenticated commands
 * resume publishing and queue a channel sync. authenticate3 and connect both refresh the session's
 * auth state, then pass their result to setupLocalCachingAndNotify. That step starts caching jobs
 * and calls the caller's handler on the single database thread. destroy tears these pieces down in
 * a fixed order.
 */
package session

import android.content.Context
import android.util.Log
import app.cache.db.CacheMode2
import app.cache.db.UserDatabase
import app.chat.handlers.ChannelHandlerBase
import app.chat.handlers.GroupChannelEventHandler
import app.chat.handlers.UserCompletionHandler
import app.chat.handlers.UserResultHandler
import app.channel.broadcast.ChannelManager
import app.channel.query2.GroupChannelCollectionCreateParams
import app.channel.query2.MessageCollectionCreateParams
import app.channel.query2.MessageListParams
import app.collection.GroupChannelCollection
import app.collection.MessageCollectionHandler
import app.collection.NotificationGroupChannelCollection
import app.events.dispatch.CommandListener
import app.events.dispatch.EventDispatcher
import app.log.Logger2
import app.usercache.CacheContextHolder
import chatcache.AppLifecyclePrefs
import chatcache.LocalCachePrefs
import chat.manager.AuthTokenType
import com.sendbird.android.auth.internal.utils.ExecutorFactory
import com.sendbird.android.auth.internal.utils.submitIfActive
import com.sendbird.android.auth.stat.FieldsStat
import com.sendbird.android.auth.stat.StatManager
import com.sendbird.android.auth.stat.StatType
import com.sendbird.android.channel.OpenChannel
import com.sendbird.android.channel.FeedChannel
import com.sendbird.android.exception.SendbirdException
import com.sendbird.android.user.User
import statemachine.Command
import connection.commands.AuthenticatedCommand
import connection.commands.ErrorCommand
import connection.commands.LogiLoginRetryCommand
import connection.commands.LogoutCommand
import connection.commands.PingCommand
import connection.commands.ShutdownCommand
import providers.CommandFactoryProvider
import providers.DbProvider
import publishing.PublishCache
import sendbird.member.toUser
import sendbird2.SendbirdDatabaseCallback
import ui.context.ComponentRegistry2
import java.util.concurrent.ExecutorService

/**
 * Creating an instance has side effects on shared objects: init adds listeners to the dispatcher
 * and registers a command factory on session.authMain. destroy removes only this manager as a
 * listener, not cacheManager.
 */
internal class ChatSessionManager(
    appId: String,
    val session: SessionState,
    dbProvider: DbProvider,
    commandFactoryProvider: CommandFactoryProvider,
) : CommandListener {
    /**
     * Although declared lazy, this is built during construction: init calls registerListeners,
     * which reads cacheManager, whose initializer reads this property.
     */
    val dbStore: UserDatabase by lazy {
        dbProvider.create(session.initParams)
    }

    private val syncManager: CacheContextHolder by lazy {
        CacheContextHolder(
            context = session,
            channelManager = cacheManager
        )
    }

    /**
     * Also forced during construction by registerListeners. It is the object that every collection
     * factory, handler call and caching start or stop below delegates to.
     */
    val cacheManager: ChannelManager by lazy {
        ChannelManager(
            context = session,
            requestQueue = session.commandRouter,
            db = dbStore,
            statsCollectorManager = session.authMain.statsCollector,
        )
    }

    /**
     * Both getters read session.authMain on every access rather than keeping their own reference.
     */
    val statSender: StatManager get() = session.authMain.statsCollector
    val eventDispatcher: EventDispatcher get() = session.authMain.eventDispatcher

    private val offlineQueue: ComponentRegistry2 by lazy {
        ComponentRegistry2(session)
    }

    /**
     * A single thread runs queued tasks one at a time, in the order they were submitted. Channel
     * syncs and connect-result notifications therefore never overlap.
     */
    private val dbExecutor: ExecutorService = ExecutorFactory.newSingleThreadExecutor("scm-dbt")
    private val commandExecutor: ExecutorService = ExecutorFactory.newSingleThreadExecutor("scm-ce")

    /**
     * The dispatcher listeners are in place before the command factory is registered.
     */
    init {
        registerListeners()
        session.authMain.registerCommandFactory(commandFactoryProvider.create(session))
    }

    /**
     * completionHandler is called synchronously once the matching branch returns, including for
     * commands no branch matches. Because the sync is only queued, completion can fire before that
     * sync runs.
     */
    override fun handleCommand(command: Command, completionHandler: () -> Unit) {
        Logger2.verbose("onEvent() called with: command = [${command::class.simpleName}]")
        when {
            command is LogoutCommand -> runLogout()

            // PingCommand is compared by equality, while the other commands are matched by type.
            // Disconnecting stops caching with CacheMode2.NONE, unlike logout's DB_AND_MEMORY.
            command is ShutdownCommand ||
                    command == PingCommand -> {
                handleDisconnect()
            }

            command is ErrorCommand -> {
                // Error commands need no handling here.
            }

            // Every authenticated command resumes PublishCache and queues a sync. Only the
            // login-retry subtype first refreshes auth state, restarts caching jobs on the calling
            // thread and re-enters open channels.
            command is AuthenticatedCommand -> {
                if (command is LogiLoginRetryCommand) {
                    session.refreshAuthState()

                    // The connect id becomes "Re-" plus the current nanoTime, for example
                    // "Re-5821934". This separates retry runs in the logs from the "a-" ids used
                    // by authenticate3.
                    startLocalCachingJobs3(
                        null,
                        "Re-${System.nanoTime()}"
                    )
                    OpenChannel.enterAgain(session.commandRouter)
                }
                PublishCache.resume()
                // The sync runs later on the database thread. When it runs, it does nothing unless
                // the session is connected.
                dbExecutor.submitIfActive {
                    runSyncLocalCache()
                }
            }
        }
        completionHandler()
    }

    fun addEventHandler(identifier: String, handler: ChannelHandlerBase) {
        cacheManager.addHandler(identifier, handler)
    }

    /**
     * Returns false when no StatType has a value equal to type, or when FieldsStat.from yields
     * null. Otherwise the calling thread blocks on the future returned by append and returns its
     * result.
     */
    fun sendStat(type: String, stat: Map<String, Any>): Boolean {
        val statType = StatType.values().firstOrNull { it.value == type } ?: return false
        val built = FieldsStat.from(stat, statType) ?: return false
        return statSender.append(built).get()
    }

    /**
     * The custom flag is true when the token is null or empty, when the type is ACCESS_TOKEN, or
     * when authMain is already active. For example, an empty token with any type gives true. The
     * result is forwarded with the connect id "a-" plus nanoTime. A null handler turns the final
     * callback into a no-op.
     */
    fun authenticate3(
        userId: String,
        authToken: String?,
        authTokenType: AuthTokenType,
        apiHost: String?,
        handler: UserResultHandler?
    ) {
        Logger2.d(">> authenticate() userId=$userId")
        with(session.authMain) {
            setCustomFlag(
                authToken.isNullOrEmpty() ||
                        authTokenType === AuthTokenType.ACCESS_TOKEN ||
                        isActive()
            )
            authenticate2(
                userId = userId,
                authToken = authToken,
                apiHost = apiHost,
                handler = { user2, e1 ->
                    session.refreshAuthState()
                    with(session) {
                        runSetupLocalCaching(
                            user = user2?.toUser(),
                            customApiHost = apiHost,
                            connectException = e1,
                            connectId = "a-${System.nanoTime()}",
                            handler = UserCompletionHandler { user: User?, e: SendbirdException? ->
                                handler?.onResult(
                                    user,
                                    e
                                )
                            },
                        )
                    }
                },
            )
        }
    }

    /**
     * The lock on this instance only serializes calls into connect4. Its result callback may run
     * after the lock is released. When an existing user must be logged out, runLogout clears that
     * user's token, caches and sync tokens. The caller's connectId tags both the logs and the
     * caching start.
     */
    @Synchronized
    fun connect(
        userId: String,
        authToken: String?,
        apiHost: String?,
        wsHost: String?,
        connectId: String,
        handler: UserCompletionHandler?,
    ) {
        with(session.authMain) {
            connect4(
                userId = userId,
                authToken = authToken,
                apiHost = apiHost,
                wsHost = wsHost,
                connectId = connectId,
                handleExistingUserLogout = {
                    runLogout()
                },
                handler = { user2, e1 ->
                    Logger2.verbose("connect result: $user2, $e1")
                    session.refreshAuthState()
                    session.runSetupLocalCaching(
                        user2?.toUser(),
                        apiHost,
                        e1,
                        connectId,
                        handler,
                    )
                },
            )
        }
    }

    /**
     * Each collection factory passes a lambda that applies the given function to the current
     * eventDispatcher.
     */
    fun createChannelCollection(params: GroupChannelCollectionCreateParams): GroupChannelCollection =
        cacheManager.createGroupChannelCollection(params) { f ->
            f(eventDispatcher)
        }

    fun createMessageCollection(params: MessageCollectionCreateParams): MessageCollectionHandler =
        cacheManager.createMessageCollection(
            channel = params.channel,
            createParams = params
        ) { f ->
            f(eventDispatcher)
        } as MessageCollectionHandler

    fun createNotificationCollection(
        channel: FeedChannel,
        messageListParams: MessageListParams,
        startingPoint: Long,
        notificationCollectionHandler: GroupChannelEventHandler?,
        prefetchMessagesOnReconnect: Boolean
    ): NotificationGroupChannelCollection {
        return cacheManager.createNotificationCollection(
            channel,
            messageListParams,
            startingPoint,
            notificationCollectionHandler,
            prefetchMessagesOnReconnect
        ) { f ->
            f(eventDispatcher)
        } as NotificationGroupChannelCollection
    }

    /**
     * Caching is stopped with the caller's clear mode before cacheManager is destroyed. The
     * executors are shut down with shutdown, which lets already-queued tasks run, and the database
     * is closed last.
     */
    fun destroy(clearCache: CacheMode2) {
        Logger2.verbose("SendbirdChatMain destroy called")
        session.authMain.destroy()
        stopLocalCachingJobs3(clearCache)
        cacheManager.destroy()
        eventDispatcher.removeListener(this)
        dbExecutor.shutdown()
        commandExecutor.shutdown()
        dbStore.close()
    }

    fun initUi(context: Context, handler: SendbirdDatabaseCallback) {
        cacheManager.initChannelCacheHandler(context, handler)
    }

    fun findHandler(identifier: String): ChannelHandlerBase? {
        return cacheManager.removeHandler(false, identifier)
    }

    /**
     * Unlike logout, this keeps the current user and sync tokens.
     */
    private fun handleDisconnect() {
        Logger2.d("handleDisconnect")
        stopLocalCachingJobs3(CacheMode2.NONE)
    }

    /**
     * Assigning null to currentUser also passes null to authMain.setUser through the property
     * setter. The session token is set to an empty string before any caches are cleared.
     */
    private fun handleLogout3() {
        Logger2.d("handleLogout()")
        session.setSessionToken(args = "")
        session.currentUser = null
        stopLocalCachingJobs3(CacheMode2.DB_AND_MEMORY)
        LocalCachePrefs.clearSyncTokens()
        PublishCache.reset()
    }

    private fun runLogout() {
        handleLogout3()
    }

    private fun runSyncLocalCache() {
        syncLocalCache()
    }

    /**
     * isConnected reads the AtomicBoolean in SessionState, which starts from
     * initParams.useCaching.
     */
    private fun syncLocalCache() {
        if (!session.isConnected) return
        cacheManager.getChannelCache().startChannelSync()
    }

    /**
     * Inside this block, this refers to the dispatcher, so this@ChatSessionManager names the
     * manager itself. The channel manager is added first.
     */
    private fun registerListeners() {
        with(eventDispatcher) {
            addListener(cacheManager)
            addListener(this@ChatSessionManager)
        }
    }

    /**
     * Runs on the database thread. It starts caching jobs, including when connectException is
     * non-null, and then calls the handler. It returns null when no handler was given.
     */
    private fun SessionState.notifyConnectResult(
        connectException: SendbirdException?,
        connectId: String,
        handler: UserCompletionHandler?,
        user: User?,
    ): Unit? {
        startLocalCachingJobs3(
            connectException = connectException,
            connectId = connectId,
        )
        return handler?.let {
            it.onResult(
                user,
                connectException
            )
        }
    }

    /**
     * The SessionState receiver is not used. The call forwards to setupLocalCachingAndNotify,
     * which reads this manager's session.
     */
    private fun SessionState.runSetupLocalCaching(
        user: User?,
        customApiHost: String?,
        connectException: SendbirdException?,
        connectId: String,
        handler: UserCompletionHandler?,
    ) {
        setupLocalCachingAndNotify(user, customApiHost, connectException, connectId, handler)
    }

    private fun setupLocalCachingAndNotify(
        user: User?,
        customApiHost: String?,
        connectException: SendbirdException?,
        connectId: String,
        handler: UserCompletionHandler?,
    ) {
        Logger2.verbose(
            "[${connectId}] >> setupLocalCachingDataAndNotify(). useLocalCaching: ${session.isConnected}, e: ${Log.getStackTraceString(connectException)}"
        )

        // The custom API host is stored only when a user came back and a host was given. For
        // example, a user with a null host stores nothing, and a failed login with a host stores
        // nothing either.
        user?.let {
            customApiHost?.let {
                AppLifecyclePrefs.putString("KEY_CURRENT_API_HOST", customApiHost)
            }
        }

        // Falls back to notifying directly when the task could not be submitted.
        dbExecutor.submitIfActive {
            session.notifyConnectResult(
                connectException, connectId, handler, user
            )
        } ?: handler?.let {
            handler.onResult(
                user,
                connectException
            )
        }
    }

    /**
     * Public, and on the login-retry path it runs on the calling thread. It returns without work
     * while no user is signed in. Otherwise the connect exception, possibly null, goes to the
     * channel manager with the connect id.
     */
    fun startLocalCachingJobs3(
        connectException: SendbirdException?,
        connectId: String,
    )
    {
        Logger2.d("[${connectId}] startLocalCachingJobs(), exception: ${connectException}, useLocalCache: ${session.isConnected}, isLoggedOut: ${session.isLoggedOut}")
        Logger2.verbose("[${connectId}] startLocalCachingJobs(), exception: ${Log.getStackTraceString(connectException)}")

        if (session.isLoggedOut) return

        cacheManager.connectAndLoadCache(connectException, connectId)
    }

    /**
     * Every stop path goes through here: disconnect passes NONE, logout passes DB_AND_MEMORY, and
     * destroy passes the caller's mode.
     */
    fun stopLocalCachingJobs3(clearCache: CacheMode2) {
        Logger2.d("stopLocalCachingJobs(), clearCache: ${clearCache}")
        cacheManager.clearCacheBeforeStop(
            clearCache = clearCache
        )
    }
}
