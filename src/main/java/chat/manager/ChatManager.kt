/*
 * Manages the chat SDK's lifecycle as a process-wide singleton, from init through connect to
 * destroy. init creates a ChatSessionManager on a per-init executor and, when caching is on,
 * prepares the local database on a second executor. The initialized and databaseSetupFinished
 * flags together make up isReady. Most public calls reach the session through requireChatMain,
 * which throws before init and may briefly wait for a queued init to publish chatMain. connect and
 * authenticateFeed pass from writeExecutor to chatExecutor and check readiness again before
 * calling the session manager. Fetch helpers send through the auth session's request queue, and
 * every result reaches the caller's handler through safeDispatch.
 */
package chat.manager

import android.content.Context
import android.os.Build
import android.util.Log
import auth.AppInfo
import app.auth2.AuthSession
import app.auth2.ConnectionState
import app.cache3.withMinimumMaxSize
import app.collection.GroupChannelCollection
import app.collection.MessageCollectionHandler
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.sendbird.android.auth.internal.utils.getLongOrDefault
import com.sendbird.android.auth.internal.utils.getStringOrNull
import com.sendbird.android.auth.internal.utils.shutdownAndAwait
import com.sendbird.android.auth.internal.utils.shutdownNowAndAwait
import com.sendbird.android.auth.internal.utils.submitIfActive
import com.sendbird.android.auth.internal.utils.Either
import com.sendbird.android.auth.internal.utils.getBooleanOrDefault
import com.sendbird.android.auth.internal.utils.ExecutorFactory
import com.sendbird.android.auth.internal.utils.Response2
import com.sendbird.android.auth.internal.utils.getJsonArrayOrDefault
import com.sendbird.android.channel.GlobalNotificationChannelSetting
import com.sendbird.android.channel.NotificationTemplateList
import com.sendbird.android.exception.SendbirdException
import com.sendbird.android.exception.SendbirdInvalidArgumentsException
import com.sendbird.android.user.User
import listeners.ProductType
import common.subscribe
import config.UikitConfigResult
import sendbird2.SendbirdDatabaseCallback
import app.cache.db.CacheMode2 as CacheMode
import app.cache.db.DatabaseFileUtils
import emoji.EmojiContainer
import handlers.AppInfoHandler
import handlers.AuthenticationHandler
import app.chat.handlers.QueryResultHandler
import app.chat.handlers.ChannelHandlerBase
import app.chat.handlers.CompletionHandler
import app.chat.handlers.ConnectionHandler
import app.chat.handlers.NotificationSettingHandler
import app.chat.handlers.NotificationTemplateHandler
import app.chat.handlers.ReconnectHandler
import app.chat.handlers.UikitConfigurationHandler
import app.chat.handlers.UnreadCountHandler
import app.chat.handlers.UserCompletionHandler
import app.chat.handlers.UserResultHandler
import handlers.UserUpdateHandler
import app.chat.handlers.toConnectionHandler
import java.io.File
import java.lang.ref.WeakReference
import java.security.Security
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutorService
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread
import app.chat.listener.UnreadCountListener
import app.log.LogLevel
import logging.Logger
import sendbird.member.toUnreadSummary
import network.sendAsync
import app.notifications.NotificationSettingsRequest
import app.notifications.NotificationTemplatesRequest
import org.conscrypt.Conscrypt
import app.channel.query2.BannedUserListQueryParams
import app.channel.query2.GroupChannelCollectionCreateParams
import app.channel.query2.InitParams
import app.channel.query2.MemberListQueryParams
import app.channel.query2.MessageCollectionCreateParams
import app.channel.query2.MessageSearchQueryParams
import app.channel.query2.MessageTemplateListParams
import app.channel.query2.MessageTemplateListParamsBuilder
import app.channel.query2.MutedUserListQueryParams
import app.channel.query2.OperatorListQueryParams
import app.channel.query2.ParticipantListQueryParams
import app.channel.query2.UserUpdateParams
import chatcache.AppLifecyclePrefs
import chatcache.LocalCachePrefs
import chatcache.UserLifecyclePrefs
import app.user.profile.ProfileImageUpdateRequest
import app.user.profile.ProfileUpdateRequest
import app.query.BannedUserListQuery
import app.query.MemberListQuery
import app.query.MutedUserListQuery
import app.query.ParticipantListQuery
import app.query.UserListQuery
import emoji.EmojiCategoryUrl
import app.sdk.types.Platform
import app.sdk.types.SdkInfo
import app.sdk.types.SdkModule
import app.channel.query.MessageSearchQuery
import session.ChatSessionManager
import template.MessageTemplate
import message.templates.MessageTemplatesResult
import messaging.templates.MessageTemplateRequest
import sdk.uikit.config.UikitConfig
import model.UnreadMessageCount
import app.cache4.noop
import app.cache4.dispatchWithStackTrace as safeDispatch

internal object ChatManager {
    /**
     * Runs initChatMainOnExecutor for the current init. A new init with different params replaces
     * it, and the previous one's unstarted tasks are drained.
     */
    private var initExecutor: ExecutorService? = null
    /**
     * Carries cache validation, local database setup, queued same-params inits, and the second
     * stage of connect and authenticateFeed for the current init generation.
     */
    private var chatExecutor: ExecutorService? = null
    /**
     * Holds the params of an init whose chat main is not yet live. isSameInitParams falls back to
     * it while chatMain is null, and it is cleared once database setup ends or, when caching is
     * off, once the chat main is built.
     */
    private var initParamsInProgress: WeakReference<InitParams>? = null
    /**
     * Null from the start of a new init until initChatMainOnExecutor assigns the new instance, and
     * null again after destroy.
     */
    private var chatMain: ChatSessionManager? = null
    /**
     * Set at the end of startInit, before the init executor has built the chat main, so it can be
     * true while chatMain is still null. A failed chat main creation or destroy resets it.
     */
    private var initialized = false
    /**
     * With caching on, it becomes true only after database setup succeeds or falls back to no
     * caching. With caching off, it becomes true as soon as the chat main exists.
     */
    private var databaseSetupFinished = false

    var pendingTask: Runnable? = null
        private set

    /**
     * Created once and never replaced by init, so work queued here is not drained when a new init
     * swaps the other two executors.
     */
    private val writeExecutor: ExecutorService = ExecutorFactory.createExecutor("sbc_we")

    /**
     * Concurrent maps let handlers be added and removed from any thread without holding this
     * object's lock.
     */
    private val unreadCountHandlers: MutableMap<String, UnreadCountHandler> = ConcurrentHashMap()
    private val connectionHandlers: MutableMap<String, ConnectionHandler> = ConcurrentHashMap()

    /**
     * Passed to toSdkConfig every time initChatMainOnExecutor builds an auth session.
     */
    private val sdkInfo = SdkInfo(SdkModule.CHAT, Platform.ANDROID, sdkVersion)

    val isInitialized: Boolean
        get() = initialized

    val isDatabaseSetupFinished: Boolean
        get() = databaseSetupFinished

    /**
     * With caching on, initialized turns true before databaseSetupFinished, so this stays false
     * while the database is being prepared.
     */
    @JvmStatic
    val isReady: Boolean
        get() = initialized && databaseSetupFinished

    /**
     * Any exception from requireChatMain, such as calling before init, is turned into null here
     * instead of reaching the caller.
     */
    @JvmStatic
    val currentUser: User?
        get() {
            return try {
                chatMainInstance.session.currentUser
            } catch (e: Exception) {
                null
            }
        }

    /**
     * Resolved through requireChatMain, so this getter, and isConnected along with every method
     * that uses it, throws a RuntimeException when no chat main exists.
     */
    val authSession: AuthSession
        get() = chatMainInstance.session.authMain

    @JvmStatic
    val sdkVersion: String
        get() = "4.32.4"

    val chatMainInstance: ChatSessionManager
        get() = requireChatMain()

    /**
     * Returns null and logs both flags when not ready, instead of throwing.
     */
    @JvmStatic
    val sessionInfo: SessionInfo?
        get() {
            if (isReady) {
                return chatMainInstance.session.sessionInfo
            }
            Logger.verbose("SendbirdChat is not initialized($initialized/$databaseSetupFinished).")
            return null
        }

    @JvmStatic
    val isConnected: Boolean
        get() = authSession.getConnectionStatus() == ConnectionState.OPEN

    /**
     * Validation runs synchronously and returns false on any rejection. The storage update runs
     * later on writeExecutor, so a true result means the data was accepted, not that it is already
     * stored.
     */
    @JvmStatic
    fun sendExtensions(
        extensions: List<SdkInfo>,
        customData: Map<String, String>?
    ): Boolean {
        // The whole call is rejected if the list is empty or if even one entry is invalid. For
        // [valid, invalid], the log shows the invalid entry's version. For an empty list, find
        // returns null and the log shows "null".
        if (extensions.isEmpty() || extensions.any { !it.isValid() }) {
            Logger.error("Invalid SDK version (" + extensions.find { !it.isValid() }?.version + ")")
            return false
        }

        // Each pair is checked, and the first key or value containing & or = returns false from
        // sendExtensions, so nothing is stored. For example, the key "a=b" is rejected.
        customData?.forEach { (key, value) ->
            if (key.contains("[&=]".toRegex()) || value.contains("[&=]".toRegex())) {
                Logger.error("customData's key, value should not co ntain \"&\" or \"=\".")
                return false
            }
        }

        writeExecutor.submit(Runnable {
            val storage = chatMainInstance.session.storage
            // Each extension is paired with its own key before it is added to the stored extension
            // infos.
            storage.extensionSdkInfos += extensions.map { it.key to it }
            // A null customData adds nothing, and existing keys in extraParams are overwritten by
            // putAll.
            storage.extraParams.putAll(customData ?: emptyMap())
        })

        return true
    }

    /**
     * An empty identifier is ignored. Otherwise the handler is stored under the identifier, and a
     * listener subscribed under the same identifier forwards each unread-count callback to the
     * handler through safeDispatch.
     */
    @JvmStatic
    fun registerUnreadHandler(
        identifier: String,
        handler: UnreadCountHandler
    ) {
        if (identifier.isEmpty()) {
            return
        }

        unreadCountHandlers[identifier] = handler
        authSession.channelManager.subscribe(
            identifier,
            object : UnreadCountListener {
                override fun onTotalCountUpdated(
                    totalCount: Int,
                    totalCountByCustomType: Map<String, Int>
                ) {
                    handler.safeDispatch { onTotalCountChanged(totalCount, totalCountByCustomType) }
                }

                override fun onUnreadMessageCountChanged(unreadMessageCount: UnreadMessageCount) {
                    handler.safeDispatch {
                        // The raw UnreadMessageCount is converted to its summary form before the
                        // handler sees it.
                        onUnreadMessageCountChanged(unreadMessageCount.toUnreadSummary())
                    }
                }

                override fun onUsersUpdated(users: List<User>) {
                    val list = users
                    handler.safeDispatch { onUsersChanged(list) }
                }
            }
        )
    }

    /**
     * Returns null for an empty identifier. Otherwise the lookup goes through the chat main, so it
     * throws before init.
     */
    @JvmStatic
    fun getChannel(identifier: String): ChannelHandlerBase? {
        if (identifier.isEmpty()) {
            return null
        }

        return chatMainInstance.findHandler(identifier)
    }

    /**
     * Shares this object's lock with init, so it cannot run while startInit is swapping executors.
     * Calling it before init throws synchronously, while an empty userId is reported through the
     * handler.
     */
    @Synchronized
    @JvmStatic
    fun authenticateFeed(
        userId: String,
        authToken: String?,
        authTokenType: AuthTokenType,
        apiHost: String?,
        handler: AuthenticationHandler?
    ) {
        Logger.verbose("-- isInitialized=($initialized, $isReady)")

        if (!initialized) {
            val message = "SendbirdChat.init() should be called with returning true prior to authenticateFeed()."
            Logger.warn(message)
            throw RuntimeException(message)
        }

        if (userId.isEmpty()) {
            handler.safeDispatch {
                val e = SendbirdInvalidArgumentsException("userId is empty.")
                Logger.error(e.message)
                onResult(null, e)
            }
            return
        }

        // Runs in two stages. First, writeExecutor resolves the chat main, which may wait in
        // requireChatMain. Then the authentication is submitted to chatExecutor, the same executor
        // that database setup uses.
        writeExecutor.submitIfActive {
            val chatMain: ChatSessionManager
            try {
                // chatMainInstance throws when init has not produced a chat main. That failure is
                // sent to the handler as an exception with code 800100 instead of propagating.
                chatMain = chatMainInstance
            } catch (e: Exception) {
                Logger.exception(e)
                handler.safeDispatch {
                    onResult(
                        null,
                        SendbirdException("SendbirdChat initialize is not finished yet..(SendbirdChat.init() called=$isInitialized, db setup complete (if use local caching)=$isDatabaseSetupFinished.)", 800100)
                    )
                }
                return@submitIfActive
            }

            chatExecutor?.submitIfActive {
                // Readiness is checked again when the task actually runs, because
                // databaseSetupFinished can still be false while the database is being prepared.
                if (!isReady) {
                    Logger.error("SendbirdChat initialize is not finished yet..(SendbirdChat.init() called=$initialized, db setup complete (if use local caching)=$databaseSetupFinished.)")
                    handler.safeDispatch {
                        onResult(
                            null,
                            SendbirdException("SendbirdChat initialize is not finished yet..(SendbirdChat.init() called=$isInitialized, db setup complete (if use local caching)=$isDatabaseSetupFinished.)", 800100)
                        )
                    }
                    return@submitIfActive
                }

                // The session manager's result is passed straight through to the caller's handler.
                chatMain.authenticate3(userId, authToken, authTokenType, apiHost, object : UserResultHandler {
                    override fun onResult(user: User?, exception: SendbirdException?) {
                        handler.safeDispatch { onResult(user, exception) }
                    }
                })
            }
        }
    }

    /**
     * Returns the handler that was stored under the identifier, or null when the identifier is
     * empty or not registered.
     */
    @JvmStatic
    fun removeConnectionHandler(identifier: String): ConnectionHandler? {
        if (identifier.isEmpty()) {
            return null
        }

        authSession.getHandler(identifier)
        return connectionHandlers.remove(identifier)
    }

    /**
     * Overload that authenticates with AuthTokenType.SESSION_TOKEN.
     */
    @Synchronized
    @JvmStatic
    fun authenticateFeed(
        userId: String,
        authToken: String?,
        apiHost: String?,
        handler: AuthenticationHandler?
    ) {
        authenticateFeed(userId, authToken, AuthTokenType.SESSION_TOKEN, apiHost, handler)
    }

    /**
     * When detection is on, the session's active state follows the app's current foreground state.
     * When it is off, the session is forced active regardless of foreground state.
     */
    @JvmStatic
    fun setAutoBackgroundDetection(value: Boolean) {
        AppInfo.stateManager.autoBackgroundDetection = value
        if (value) {
            authSession.setActive(AppInfo.stateManager.isForeground)
            return
        }
        authSession.setActive(true)
    }

    @JvmStatic
    fun updateCurrentUserInfo(params: UserUpdateParams, handler: UserUpdateHandler?) {
        val profileImage = params.profileImage
        // An Either.Right image sends its value as a File. Any other value, including null, sends
        // its left value.
        val request = if (profileImage is Either.Right) {
            Either.Right(ProfileImageUpdateRequest(params.nickname, profileImage.value, currentUser?.userId))
        } else {
            Either.Left(ProfileUpdateRequest(params.nickname, profileImage?.left, null, currentUser?.userId))
        }

        // The single value the update callback receives is passed to the caller's handler as its
        // result.
        authSession.channelManager.updateUserInfo(request) { e ->
            handler.safeDispatch { onResult(e) }
        }
    }

    /**
     * Follows the same two-stage flow as authenticateFeed but without this object's lock. It
     * throws before init, and reports an empty userId through the handler.
     */
    @JvmStatic
    fun connect(
        userId: String,
        authToken: String?,
        apiHost: String?,
        wsHost: String?,
        handler: UserCompletionHandler?
    ) {
        Logger.verbose("-- isInitialized=($initialized, $isReady)")

        if (!initialized) {
            val message = "SendbirdChat.init() should be called with returning true prior to connect()."
            Logger.warn(message)
            throw RuntimeException(message)
        }

        if (userId.isEmpty()) {
            handler.safeDispatch {
                val e = SendbirdInvalidArgumentsException("userId is empty.")
                Logger.error(e.message)
                onResult(null, e)
            }
            return
        }

        writeExecutor.submitIfActive {
            val chatMain: ChatSessionManager
            try {
                chatMain = chatMainInstance
            } catch (e: Exception) {
                Logger.exception(e)
                handler.safeDispatch {
                    onResult(
                        null,
                        SendbirdException("SendbirdChat is not ready yet..(SendbirdChat.init() called=$isInitialized, db setup complete (if use local caching)=$isDatabaseSetupFinished.)", 800100)
                    )
                }
                return@submitIfActive
            }

            // Created on writeExecutor from System.nanoTime before the hop to chatExecutor. The
            // session manager and the handler's log line both carry it, so their logs for this
            // attempt can be matched.
            val connectId = System.nanoTime().toString()
            chatExecutor?.submitIfActive {
                if (!isReady) {
                    Logger.error("SendbirdChat is not ready yet..(SendbirdChat.init() called=$initialized, db setup complete (if use local caching)=$databaseSetupFinished.)")
                    handler.safeDispatch {
                        onResult(
                            null,
                            SendbirdException("SendbirdChat is not ready yet..(SendbirdChat.init() called=$isInitialized, db setup complete (if use local caching)=$isDatabaseSetupFinished.)", 800100)
                        )
                    }
                    return@submitIfActive
                }

                chatMain.connect(userId, authToken, apiHost, wsHost, connectId) { user, e ->
                    handler.safeDispatch {
                        Logger.verbose("[$connectId] handler is called $user $e")
                        onResult(user, e)
                    }
                }
            }
        }
    }

    /**
     * Like the other create methods below, the query gets a copy of its params, so later changes
     * by the caller do not affect it. All of them throw before init.
     */
    @JvmStatic
    fun createMemberListRequest(params: MemberListQueryParams): MemberListQuery {
        return MemberListQuery(chatMainInstance.session, params.copy())
    }

    @JvmStatic
    fun createChannelListRequest(params: BannedUserListQueryParams): BannedUserListQuery {
        return BannedUserListQuery(chatMainInstance.session, params.copy())
    }

    /**
     * Besides copying the params, collectionHandler is assigned again, so the copy handed to the
     * collection keeps the caller's handler.
     */
    @JvmStatic
    fun createGroupChannelCollection(params: GroupChannelCollectionCreateParams): GroupChannelCollection {
        val chatMain = chatMainInstance
        val copied = params.copy()
        copied.collectionHandler = params.collectionHandler
        return chatMain.createChannelCollection(copied)
    }

    @JvmStatic
    fun createDataRequest(params: MessageCollectionCreateParams): MessageCollectionHandler {
        // The nested messageListParams is copied as well, so the collection does not share it with
        // the caller. isActive is then set on the copy explicitly.
        val copied = params.copy(messageListParams = params.messageListParams.copy())
        copied.isActive = params.isActive
        return chatMainInstance.createMessageCollection(copied)
    }

    @JvmStatic
    fun createUploadRequest(params: MessageSearchQueryParams): MessageSearchQuery {
        return MessageSearchQuery(
            chatMainInstance.session,
            params.copy()
        )
    }

    @JvmStatic
    fun createQueryRequest(params: MutedUserListQueryParams): MutedUserListQuery {
        return MutedUserListQuery(chatMainInstance.session, params.copy())
    }

    @JvmStatic
    fun createParticipantListQuery(params: ParticipantListQueryParams): ParticipantListQuery {
        return ParticipantListQuery(chatMainInstance.session, params.copy())
    }

    @JvmStatic
    fun createOperatorListQuery(params: OperatorListQueryParams): UserListQuery {
        return UserListQuery(chatMainInstance.session, params.copy())
    }

    /**
     * Synchronized with authenticateFeed. The local cache config is raised to its minimum max
     * size, extraConfig and apiHost are set on the copy, and startInit's Boolean result is not
     * returned.
     */
    @Synchronized
    @JvmStatic
    fun init(initParams: InitParams, handler: ReconnectHandler) {
        val param = initParams.copy(
            localCacheConfig = initParams.localCacheConfig.withMinimumMaxSize(),
        )
        param.extraConfig = initParams.extraConfig
        param.apiHost = initParams.apiHost
        startInit(param, handler)
    }

    /**
     * Runs on its own thread and installs Conscrypt as the top-priority security provider. It
     * never rethrows. A missing Conscrypt class is logged only below Android Q, and any other
     * failure is always logged.
     */
    private fun initConscrypt() {
        Logger.debug("initConscrypt")
        try {
            // Per java.security.Security, this returns the position that was used, or -1 if the
            // provider was already installed.
            val position: Int = Security.insertProviderAt(Conscrypt.newProvider(), 1)
            Logger.debug("conscrypt inserted at $position")
        } catch (ignored: NoClassDefFoundError) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                Logger.error(
                    "[SendbirdChat] Couldn't locate conscrypt dependency from your build.gradle. If this is intended, you can safely ignore this log.\nDetail error = ${
                        Log.getStackTraceString(
                            ignored
                        )
                    }"
                )
            }
        } catch (ignored: Throwable) {
            Logger.error(
                "[SendbirdChat] TLS 1.3 might be disabled for some unknown reason. If this is intended, you can safely ignore this log.\nDetailed error = ${
                    Log.getStackTraceString(
                        ignored
                    )
                }"
            )
        }
    }

    private fun startInit(initParams: InitParams, handler: ReconnectHandler): Boolean {
        // The level from initParams is applied only when the current level's order is greater than
        // DEV's order.
        if (Logger.getLogLevel().order > LogLevel.DEV.order) {
            Logger.setLogLevel(initParams.logLevel)
            AppInfo.setLogLevel(initParams.logLevel)
        }

        Logger.i("init: $initParams")

        noop()

        // A blank app id, such as "  ", is reported through onReconnectFailed and returns false
        // without touching executors or flags.
        if (initParams.appId.isBlank()) {
            Logger.warn("App ID should contain a valid value.")
            handler.safeDispatch {
                val e = SendbirdInvalidArgumentsException("App ID should contain a valid value.")
                Logger.error(e.message)
                handler.onReconnectFailed(e)
            }
            return false
        }

        val chatMain = chatMain

        // When the params match, no executor is replaced. The request goes through initExecutor
        // and then chatExecutor, so it runs after earlier init work, and startQueuedInit checks
        // the params again at that point.
        if (isSameInitParams(initParams)) {
            Logger.debug("same init. useCaching: ${initParams.useCaching} isDbOpened = ${chatMain?.dbStore?.isOpen}, isDatabaseSetupFinished = $databaseSetupFinished")

            initExecutor?.submitIfActive {
                chatExecutor?.submitIfActive {
                    startQueuedInit(initParams, handler)
                }
            }
            return true
        }

        // Start new initialize process
        val pending: MutableList<Runnable> = mutableListOf()

        // shutdownNow returns the tasks that never started. They are collected from both executors
        // so they can still run below.
        initExecutor?.shutdownNowAndAwait()?.let { pending += it }
        chatExecutor?.shutdownNowAndAwait()?.let { pending += it }

        // Recording the params now lets a repeated init with the same params, arriving before this
        // one finishes, take the queued path above.
        initParamsInProgress = WeakReference(initParams)
        // The previous instance is still held in the local chatMain and is destroyed later on the
        // new init executor.
        ChatManager.chatMain = null

        // run the tasks drained from the previous executors
        pending.forEach { it.run() }

        // The current time in the names keeps each generation's threads distinguishable from the
        // previous one's.
        initExecutor = ExecutorFactory.createExecutor("sbc_cmce_${System.currentTimeMillis()}")
        chatExecutor = ExecutorFactory.createExecutor("sbc_ce_${System.currentTimeMillis()}")

        thread { initConscrypt() }

        val context = initParams.context
        AppInfo.start(context)

        // invalidate previous db setup flag
        if (initParams.useCaching) {
            databaseSetupFinished = false
        }
        initExecutor?.submitIfActive {
            initChatMainOnExecutor(context, chatMain, initParams, handler)
        }

        // Set before the asynchronous setup finishes. requireChatMain relies on it to know it
        // should wait on the init executor.
        initialized = true
        return true
    }

    /**
     * Compares against the live session's params or, if no chat main exists, the in-progress
     * params. Compatibility is checked with isCompatibleWith, and the caching flag is also
     * compared. Example: no chat main, in-progress useCaching true, current useCaching true,
     * compatible params, result true. With neither source present, the result is false.
     */
    private fun isSameInitParams(current: InitParams): Boolean {
        val inProgress = initParamsInProgress?.get()
        val chatMain = chatMain
        val chatMainParams = chatMain?.session?.initParams ?: inProgress
        val isConnected = chatMain?.session?.isConnected ?: inProgress?.useCaching

        val isSame = chatMainParams != null &&
                chatMainParams.isCompatibleWith(current) &&
                current.useCaching == isConnected

        Logger.debug("current params: $current, previous main params: ${chatMain?.session?.initParams}, initParamsInProgress: $inProgress, same params: $isSame")
        return isSame
    }

    /**
     * Opens the database on chatExecutor and blocks that task until onClose fires, for up to 60
     * seconds. On success it records the app id, sets the flag, and reports success. Any throwable
     * switches caching off, clears cached data, still marks setup finished, and reports failure.
     */
    private fun setupLocalCache(
        chatMain: ChatSessionManager,
        helper: Context,
        appId: String,
        handler: ReconnectHandler
    ) {
        Logger.debug("setupLocalCache")

        val future = chatExecutor?.submitIfActive {
            try {
                // Counted down only in onClose, so the wait below ends only when the callback
                // signals completion, or when it times out.
                val latch = CountDownLatch(1)
                val context = helper.applicationContext
                chatMain.initUi(
                    context,
                    object : SendbirdDatabaseCallback {
                        override fun onPrepare() {
                            Logger.verbose(">> SendbirdChat database onStarted")
                        }

                        override fun onOpen() {
                            Logger.verbose(">> SendbirdChat database has been opened")
                        }

                        // A schema upgrade is reported to the caller as onReconnectStarted.
                        override fun onUpgrade(oldVersion: Int, newVersion: Int) {
                            Logger.verbose(">> onUpgrade, oldVersion=$oldVersion, newVersion=$newVersion")
                            handler.safeDispatch {
                                onReconnectStarted()
                            }
                        }

                        override fun onClose() {
                            Logger.verbose(">> SendbirdChat database onCompleted")
                            latch.countDown()
                        }

                        override fun onCreate() {
                            Logger.verbose(">> SendbirdChat database onCreate")
                        }
                    })

                // await returns false on timeout. The exception thrown here is caught below and
                // leads to the fallback to no caching.
                if (!latch.await(60L, TimeUnit.SECONDS)) {
                    throw SendbirdException(
                        "Db initialize took more than 60 seconds.",
                        800700
                    )
                }

                // validateCachedDatabase reads this key on a later init to detect that the app id
                // has changed.
                AppLifecyclePrefs.putString("KEY_CURRENT_APPID", appId)

                chatMain.session.initParams.localCacheConfig.sqlCipherConfig
                // The stored flag is read by validateCachedDatabase on the next init.
                AppLifecyclePrefs.putBoolean("KEY_SQLCIPHER_ENABLED", false)

                databaseSetupFinished = true

                handler.safeDispatch {
                    onReconnectSucceeded()
                }
            } catch (e: Throwable) {
                Logger.error(
                    "++ Changing to useLocalCache=false mode from exception:\n"
                            + Log.getStackTraceString(e)
                )

                chatMain.session.setCachingEnabled(false)
                clearCachedData(helper, chatMain)
                // Set to true even after a failure, so isReady can still become true, now with
                // caching disabled on the session.
                databaseSetupFinished = true

                handler.safeDispatch {
                    onReconnectFailed(
                        SendbirdException(
                            e,
                            800700
                        )
                    )
                }
            }
        }

        // A null future means the task was not accepted, for example when a newer init has already
        // shut this executor down. The caller is still told through onReconnectFailed.
        if (future == null) {
            handler.safeDispatch {
                onReconnectFailed(
                    SendbirdException(
                        IllegalStateException("ChatMainExecutor is disabled. Current init process interrupted from consecutive SendbirdChat.init() call."),
                        800100
                    )
                )
            }
        }
    }

    /**
     * Runs synchronously on the calling thread. It closes the database of the given or current
     * chat main, deletes the database files, and clears LocalCachePrefs. It returns null on
     * success, an exception with code 800700 when deletion reports false, or the wrapped
     * throwable.
     */
    fun clearCachedData(context: Context, chatMain: ChatSessionManager? = null): SendbirdException? {
        Logger.verbose("clearCachedDataBlocking")

        val result: Either<Boolean, SendbirdException> = try {
            // close current db
            try {
                // requireChatMain can wait up to 7 seconds and throws if no chat main exists. That
                // case is treated as having no database to close.
                val main: ChatSessionManager? = chatMain ?: try {
                    requireChatMain(false)
                } catch (e: Exception) {
                    Logger.verbose("clearCachedDataBlocking: chatMain is not initialized yet. ${e.message}")
                    null
                }

                try {
                    main?.let {
                        it.stopLocalCachingJobs3(CacheMode.DB_ONLY)
                        it.dbStore.close()
                    }
                } catch (e: Exception) {
                    Logger.verbose("clearCachedDataBlocking: ${e.message}")
                }
            } catch (e: Exception) {
                Logger.verbose("clearCachedDataBlocking: ${e.message}")
            }

            // delete all db files
            val deleted: Boolean = DatabaseFileUtils.deleteDatabase2(context)
            LocalCachePrefs.init(context)
            LocalCachePrefs.clearAll()

            Either.Left(deleted)
        } catch (t: Throwable) {
            Logger.verbose("Exception in deleting database. ${Log.getStackTraceString(t)}")
            Either.Right(SendbirdException(t))
        }

        // The Either.Left branch carries the deletion flag and the Either.Right branch carries the caught
        // exception, as built above.
        return when (result) {
            is Either.Left -> {
                if (!result.value) {
                    SendbirdException("Failed to clear cached data.", 800700)
                } else {
                    null
                }
            }

            is Either.Right -> result.value
        }
    }

    /**
     * A successful response is cast to JsonObject and wrapped in an EmojiContainer. A failure
     * passes null with the exception.
     */
    @JvmStatic
    fun fetchAppInfo(handler: AppInfoHandler?) {
        val request = EmojiCategoryUrl()
        authSession.requestQueue.sendAsync(request) { response ->
            when (response) {
                is Response2.Success -> {
                    handler.safeDispatch {
                        onResult(
                            EmojiContainer(response.value as JsonObject),
                            null
                        )
                    }
                }

                is Response2.Failure -> {
                    handler.safeDispatch { onResult(null, response.e) }
                }
            }
        }
    }

    /**
     * Reads the current size of the database files straight from storage, without needing a chat
     * main.
     */
    @JvmStatic
    fun getCachedDataSize(context: Context): Long {
        return DatabaseFileUtils.getDatabaseSize(context)
    }

    // fetching Settings
    @JvmStatic
    fun fetchSettings(handler: NotificationSettingHandler?) {
        val request = NotificationSettingsRequest()
        authSession.requestQueue.sendAsync(request) { response ->
            when (response) {
                is Response2.Success -> {
                    handler.safeDispatch {
                        onResult(
                            GlobalNotificationChannelSetting(response.value as JsonObject),
                            null
                        )
                    }
                }

                is Response2.Failure -> {
                    handler.safeDispatch { onResult(GlobalNotificationChannelSetting(JsonObject()), response.e) }
                }
            }
        }
    }

    // retrieve notification templates
    @JvmStatic
    fun fetchTemplates(token: String?, params: MessageTemplateListParams, handler: QueryResultHandler?) {
        val request = MessageTemplateRequest(token, params)
        authSession.requestQueue.sendAsync(request) { response ->
            when (response) {
                is Response2.Success -> {
                    val json = response.value as JsonObject
                    val next = json.getStringOrNull("next")
                    val hasMore = json.getBooleanOrDefault("has_more", false)
                    val templates = json.getJsonArrayOrDefault("templates", JsonArray())

                    val result: List<MessageTemplate> = templates.map { MessageTemplate(it.toString()) }

                    handler.safeDispatch {
                        onResult(
                            MessageTemplatesResult(hasMore, next, result),
                            null
                        )
                    }
                }

                is Response2.Failure -> {
                    handler.safeDispatch {
                        onResult(null, response.e)
                    }
                }
            }
        }
    }

    @JvmStatic
    fun fetchChannels(token: String?, params: MessageTemplateListParamsBuilder, handler: NotificationTemplateHandler?) {
        val request = NotificationTemplatesRequest(token, params.copy())
        authSession.requestQueue.sendAsync(request) { response ->
            when (response) {
                is Response2.Success -> {
                    val json = response.value as JsonObject
                    val next = json.getStringOrNull("next")
                    val hasMore = json.getBooleanOrDefault("has_more", false)

                    // next and has_more are removed from the response object before the template list is built
                    // from the remaining fields.
                    json.run {
                        remove("next")
                        remove("has_more")
                    }

                    val channels = NotificationTemplateList(json)
                    handler.safeDispatch {
                        onResult(
                            channels,
                            hasMore,
                            next,
                            null
                        )
                    }
                }

                is Response2.Failure -> {
                    handler.safeDispatch {
                        onResult(null, false, null, response.e)
                    }
                }
            }
        }
    }

    /**
     * chatMainInstance is resolved before the check, so this throws before init. The request is
     * sent only when the UIKit product version has been registered, and otherwise the handler gets
     * an exception with code 800111.
     */
    @JvmStatic
    fun fetchUikitConfig(handler: UikitConfigurationHandler?) {
        val request = UikitConfig(chatMainInstance.session.appId)

        // Entries are added by registerProductVersion, which writes them on writeExecutor.
        if (!chatMainInstance.session.productVersions.containsKey(ProductType.UIKit)) {
            handler.safeDispatch { onResult(null, SendbirdException("This configuration is only supported to UIKit users.", 800111)) }
            return
        }

        authSession.requestQueue.sendAsync(request) { response ->
            when (response) {
                is Response2.Success -> {
                    val json = response.value as JsonObject
                    json.getLongOrDefault("updated_at", 0L)
                    handler.safeDispatch { onResult(UikitConfigResult(json), null) }
                }

                is Response2.Failure -> {
                    handler.safeDispatch { onResult(null, response.e) }
                }
            }
        }
    }

    /**
     * Runs on initExecutor. It initializes the prefs stores, destroys the previous chat main with
     * DB_AND_MEMORY, and builds the new auth session and chat main. Creation failure resets
     * initialized, reports the error, and shuts down both executors. Success publishes chatMain,
     * then takes either the cache setup path or the cache clearing path.
     */
    private fun initChatMainOnExecutor(helper: Context, chatMainCurrent: ChatSessionManager?, initParams: InitParams, handler: ReconnectHandler) {
        LocalCachePrefs.init(helper.applicationContext)
        UserLifecyclePrefs.init(helper.applicationContext)
        AppLifecyclePrefs.init(helper.applicationContext)

        chatMainCurrent?.destroy(CacheMode.DB_AND_MEMORY)
        AppInfo.init(helper)

        // api host setting
        initParams.apiHost?.let {
            AppLifecyclePrefs.putString("KEY_CURRENT_API_HOST", it)
        }

        val newChatMain: ChatSessionManager
        try {
            val authSession = AppInfo.sessionFor(initParams.toSdkConfig(sdkInfo))
            newChatMain = initParams.extraConfig.createChatMain(initParams, authSession)
        } catch (throwable: Throwable) {
            initialized = false
            // An UnsatisfiedLinkError is reported with code 800701 and a sqlcipher message. Any
            // other throwable is reported with code 800103.
            val e = if (throwable is UnsatisfiedLinkError) {
                SendbirdException(
                    "There's no sqlcipher dependencies. ${throwable.message}",
                    throwable,
                    800701
                )
            } else {
                SendbirdException(
                    "SendbirdChatMain initialize failed. $throwable ${throwable.message}}",
                    throwable,
                    800103
                )
            }
            Logger.logException(e)

            handler.safeDispatch { onReconnectFailed(e) }

            // Both executors stop taking work here. A later init creates fresh ones.
            initExecutor?.shutdown()
            chatExecutor?.shutdownNow()
            return
        }

        // Published before database setup, so requireChatMain can return it while
        // databaseSetupFinished is still false.
        chatMain = newChatMain

        if (initParams.isForeground) {
            AppInfo.stateManager.applyForegroundState()
        }

        if (initParams.useCaching) {
            // Validation is submitted before setupLocalCache submits its own task to the same
            // executor.
            chatExecutor?.submitIfActive {
                validateCachedDatabase(initParams, newChatMain)
            }

            setupLocalCache(
                newChatMain, helper, initParams.appId,
                object : ReconnectHandler {
                    override fun onReconnectStarted() {
                        handler.safeDispatch { onReconnectStarted() }
                    }

                    override fun onReconnectSucceeded() {
                        initParamsInProgress = null
                        handler.safeDispatch { onReconnectSucceeded() }
                    }

                    override fun onReconnectFailed(e: SendbirdException) {
                        initParamsInProgress = null
                        handler.safeDispatch { onReconnectFailed(e) }
                    }
                }
            )
        } else {
            // Without caching, the manager is ready at once, and leftover cache data is cleared in
            // the background on chatExecutor.
            initParamsInProgress = null
            databaseSetupFinished = true
            chatExecutor?.submitIfActive {
                clearCacheAsync(helper, newChatMain)
            }
            handler.safeDispatch { onReconnectSucceeded() }
        }
    }

    /**
     * Migrates the prefs, then clears cached data when the stored sqlcipher flag differs from
     * false. If a non-empty saved app id differs from the current one, it clears the cache fully
     * when setup has not finished, or only stops caching jobs and clears prefs otherwise. Example:
     * saved "A", current "B", setup unfinished, so clearCachedData runs.
     */
    private fun validateCachedDatabase(
        initParams: InitParams,
        newChatMain: ChatSessionManager
    ) {
        AppLifecyclePrefs.migrateFrom(LocalCachePrefs)

        initParams.localCacheConfig.sqlCipherConfig
        val isEnabledPrevSqlcipher = false
        val isEnabledCurrSqlcipher = AppLifecyclePrefs.getBoolean("KEY_SQLCIPHER_ENABLED")
        if (isEnabledCurrSqlcipher != null && isEnabledCurrSqlcipher != isEnabledPrevSqlcipher) {
            Logger.i("SqlcipherConfig has changed. Use sqlcipher:$isEnabledCurrSqlcipher -> $isEnabledPrevSqlcipher. Clear cached data and re-initialize db.")
            clearCachedData(initParams.context, newChatMain)
        }

        val savedAppId = AppLifecyclePrefs.getString("KEY_CURRENT_APPID")
        Logger.i("savedAppId: $savedAppId")
        if (!savedAppId.isNullOrEmpty()) {
            if (savedAppId != initParams.appId) {
                Logger.error("-- The previous app id and current app id is not matched.")
                Logger.verbose("isDatabaseSetupFinished: $databaseSetupFinished")

                if (!databaseSetupFinished) {
                    clearCachedData(initParams.context, newChatMain)
                } else {
                    newChatMain.stopLocalCachingJobs3(CacheMode.DB_AND_MEMORY)
                    LocalCachePrefs.clearAll()
                    AppLifecyclePrefs.clearSessionKeys()
                }
            }
        }
    }

    /**
     * Runs synchronously on its caller's thread, and initChatMainOnExecutor submits it to
     * chatExecutor. It clears the prefs and session keys first, then deletes the database.
     */
    private fun clearCacheAsync(
        context: Context,
        chatMainParam: ChatSessionManager
    ): SendbirdException? {
        LocalCachePrefs.clearAll()
        AppLifecyclePrefs.clearSessionKeys()

        return clearCachedData(context, chatMainParam)
    }

    /**
     * An empty identifier is ignored. Otherwise the handler is added to the chat main's event
     * handlers under that identifier, so this throws before init.
     */
    @JvmStatic
    fun fetchChannel(identifier: String, handler: ChannelHandlerBase) {
        Logger.verbose("id: $identifier, handler: $handler")
        if (identifier.isEmpty()) {
            return
        }

        chatMainInstance.addEventHandler(identifier, handler)
    }

    /**
     * The handler is kept locally so removeConnectionHandler can return it, and a converted form
     * is registered with the auth session under the same identifier.
     */
    @JvmStatic
    fun addConnectionHandler(
        identifier: String,
        handler: ConnectionHandler
    ) {
        Logger.verbose("id: $identifier, handler: $handler")
        if (identifier.isEmpty()) {
            return
        }

        connectionHandlers[identifier] = handler
        authSession.registerHandler(identifier, handler.toConnectionHandler(), false)
    }

    /**
     * Empty keys, empty versions and keys that map to ProductType.None are ignored. Valid entries
     * are stored later on writeExecutor.
     */
    @JvmStatic
    fun registerProductVersion(
        key: String,
        version: String
    ) {
        if (key.isEmpty()) {
            return
        }

        if (version.isEmpty()) {
            return
        }

        val type = ProductType.fromKey(key)
        if (type != ProductType.None) {
            writeExecutor.submit(Runnable {
                chatMainInstance.session.productVersions[type] = version
            })
        }
    }

    /**
     * Runs on chatExecutor for the same-params path. The params are checked again because another
     * init may have replaced them in the meantime, and a mismatch fails with code 800103. If
     * chatMain is null at this point, the update is skipped but success is still reported.
     */
    private fun startQueuedInit(initParams: InitParams, handler: ReconnectHandler) {
        if (!isSameInitParams(initParams)) {
            Logger.verbose("firing onInitFailed() for queued init (different params).")
            handler.safeDispatch {
                handler.onReconnectFailed(
                    SendbirdException(
                        "SendbirdChatMain initialize canceled (initialized with different params).",
                        800103
                    )
                )
            }
            return
        }

        chatMain?.let {
            it.session.updateInitParams(initParams)
            it.session.authMain.setAppVersion(initParams.appVersion)
        }

        if (initParams.isForeground) {
            AppInfo.stateManager.applyForegroundState()
        }

        Logger.verbose("firing onInitSucceed() for queued init.")
        handler.safeDispatch { handler.onReconnectSucceeded() }
    }

    /**
     * When init has started but chatMain is still null, an empty task is submitted to initExecutor
     * and waited on for up to 7 seconds. Timeouts and errors are ignored. If chatMain is still
     * null afterwards, this throws a RuntimeException.
     */
    fun requireChatMain(logEnabled: Boolean = true): ChatSessionManager {
        if (chatMain == null && initialized) {
            // wait for the queued init task to finish
            try {
                initExecutor?.submitIfActive { }?.get(7L, TimeUnit.SECONDS)
            } catch (e: Exception) {
            }
        }

        val chatMain = chatMain
        if (chatMain == null) {
            val message = "SendbirdChat instance hasn't been initialized yet. Try SendbirdChat.init()."
            Logger.warn(message)
            throw RuntimeException(message)
        }

        if (!databaseSetupFinished && logEnabled) {
            Logger.warn("SendbirdChat db setup is not finished yet.")
        }

        return chatMain
    }

    /**
     * Destroys the chat main with the given cache mode and unregisters its app id, ignoring any
     * failure, including having no chat main. It then waits for both executors to finish their
     * queued work and resets both flags and chatMain.
     */
    fun destroy(clearCache: CacheMode) {
        try {
            val chatContext = requireChatMain(false)
            chatContext.destroy(clearCache)
            AppInfo.unregister(chatContext.session.appId, false)
        } catch (e: Exception) {
        }

        initExecutor?.shutdownAndAwait()
        chatExecutor?.shutdownAndAwait()

        initialized = false
        databaseSetupFinished = false
        chatMain = null
    }
}
