package app.auth2

import android.content.Context
import app.chat.listener.ConnectionCallbacks
import app.device.DeviceInfo
import chatcache.AppLifecyclePrefs
import com.sendbird.android.auth.internal.utils.defaultHost
import app.sdk.SdkInfoQuery
import app.sdk.types.Platform
import app.sdk.types.SdkInfo
import app.sdk.types.SdkModule
import app.session3.CompressionType
import app.session3.SendbirdConnection
import com.google.gson.JsonObject
import com.sendbird.android.user.User
import config.ExtraConfig
import connection.manager.ConnectionManager
import connection.manager.StateStore
import listeners.ProductType
import listeners.MapListenerRegistry

/**
 * One auth session's shared settings and state, which its clients (API, websocket, stats, session
 * managers) read: the app's init settings (AuthSession builds it from InitParams), whether the app
 * is active (in the foreground), the network state and the registry of connection handlers.
 */
internal class AppContext(
    private val applicationContext: Context,
    private var appId: String,
    private var appVersion: String?,
    private var localCaching: Boolean,
    private var customFlag: Boolean,
    private val networkMonitor: NetworkMonitor,
    @Volatile private var active: Boolean,
    private val options: ExtraConfig,
    private val handlerRegistry: MapListenerRegistry<ConnectionCallbacks>,
) {
    fun applicationContext(): Context = applicationContext

    fun appId(): String = appId

    fun setAppId(value: String) {
        appId = value
    }

    fun appVersion(): String? = appVersion

    fun setAppVersion(value: String?) {
        appVersion = value
    }

    // Messages and channels are kept in the local cache.
    fun useLocalCache(): Boolean = localCaching

    fun setLocalCaching(value: Boolean) {
        localCaching = value
    }

    fun setCustomFlag(value: Boolean) {
        customFlag = value
    }

    fun isActive(): Boolean = active

    fun setActive(value: Boolean) {
        active = value
    }

    // What a ping frame tells the server: whether the app is active.
    fun pingParameter(): Boolean = active

    fun isNetworkConnected(): Boolean = networkMonitor.connected == true

    fun options(): ExtraConfig = options

    fun cache(): ConnectionManager = ConnectionManager(customFlag)

    fun handlerRegistry(): MapListenerRegistry<ConnectionCallbacks> = handlerRegistry

    // The session's user (set on login, cleared on logout), the server's app info from the last
    // login, the connection that carries the session and the headers each product adds.
    @Volatile private var currentUser: User? = null
    @Volatile private var appInfo: AppInfo = AppInfo(JsonObject())
    private var connection: SendbirdConnection? = null
    private val startTime = System.currentTimeMillis()
    private val requestHeaders = mutableMapOf<ProductType, String>()
    private val sdkInfoQuery = SdkInfoQuery(SdkInfo(SdkModule.CHAT, Platform.ANDROID, DeviceInfo.sdkVersion()))

    fun currentUser(): User? = currentUser

    // The id of the user the session is for ("" once logged out).
    @Volatile private var userId: String = ""

    fun setUserId(value: String) {
        userId = value
    }

    fun setCurrentUser(value: User?) {
        currentUser = value
    }

    fun appInfo(): AppInfo = appInfo

    fun setAppInfo(value: AppInfo) {
        appInfo = value
    }

    fun connection(): SendbirdConnection? = connection

    fun attachConnection(value: SendbirdConnection) {
        connection = value
    }

    // Requests whose answer the connection still waits for by another way (the API fallback): a
    // frame that answers one is taken as handled.
    fun ackState(): AckState = AckState { requestId -> connection?.cancelRequest(requestId) == true }

    // Session keys that expire are refreshed with a token the app's session handler gives; the app sets none.
    fun isExpiringSession(): Boolean = false

    // The connection uses TLS (wss/https).
    fun isSecure(): Boolean = true

    // A test's simulated network failure: off, and no URL fails on purpose.
    fun isMockNetwork(): Boolean = false

    fun mockUrl(): String? = null

    // The connection reconnects by itself when the app comes back (the app turns this off nowhere).
    fun isReconnectAllowed(): Boolean = true

    fun startTime(): Long = startTime

    // The API host the session uses: the one a connect kept, else the app's default host.
    fun sessionToken(): String = AppLifecyclePrefs.getString("KEY_CURRENT_API_HOST") ?: defaultHost(appId)

    fun requestHeaders(): Map<ProductType, String> = requestHeaders

    fun sdkInfoQuery(): SdkInfoQuery = sdkInfoQuery

    // What the websocket reports and uses: the SDK's version and user agent (its main SDK info), the
    // heartbeat and the compression of binary frames (gzip, which the client unpacks).
    val sdkVersion: String get() = DeviceInfo.sdkVersion()
    val userAgent: String get() = sdkInfoQuery.mainSdkInfo.toString()
    val heartbeatConfig = HeartbeatConfig()
    val compressionType = CompressionType.GZIP

    // The connection's state kept across the background, and whether its state machine is logged in.
    val stateStore = StateStore()
    @Volatile private var loggedIn = false

    fun setLoggedIn(value: Boolean) {
        loggedIn = value
    }

    // A user is logged in on this session.
    fun isAuthenticated(): Boolean = currentUser != null

    // The session's connection is open.
    fun isSessionOpen(): Boolean = connection?.getConnectionState() == ConnectionState.OPEN

    // With no user logged in, app and network changes are not told as state events.
    fun skipStateEvents(): Boolean = !isAuthenticated()
}

internal fun interface AckState {
    fun isTracked(requestId: String): Boolean

    fun isPending(requestId: String?): Boolean = requestId != null && isTracked(requestId)
}
