/*
 * Combines an AuthSession and its InitParams into the per-session view that the chat manager
 * reads. Most properties are getters that re-read authMain on every access. A few hold state of
 * their own: the connected flag, the cached current user and the SessionInfo built from the server
 * config. Derived flags combine these; isReconnecting and isTokenRefreshable, for example, require
 * the flag to be off plus a SessionInfo setting.
 */
package session

import app.auth2.AppInfo
import app.auth2.AuthSession
import app.channel.query2.InitParams
import app.chat.listener.ConnectionCallbacks
import app.sdk.SdkInfoQuery
import app.session3.SendbirdConnection
import chat.manager.SessionInfo
import com.sendbird.android.user.User
import listeners.MapListenerRegistry
import listeners.ProductType
import java.util.concurrent.atomic.AtomicBoolean

internal class SessionState(
    val initParams: InitParams,
    val authMain: AuthSession,
) {
    val retryCount: Int? = null
    /**
     * This is null when authMain has no config at construction. refreshAuthState creates it later
     * once a config appears.
     */
    var sessionInfo: SessionInfo? = authMain.getConfig()?.let { config ->
        SessionInfo(config)
    }
        private set

    val config
        get() = authMain.getCache()

    val authHandlers: MapListenerRegistry<ConnectionCallbacks> get() = authMain.getHandlerRegistry()

    val appId get() = initParams.appId
    val context get() = initParams.context
    val sessionKey: String? get() = authMain.getCurrentUser()?.sessionKey
    val apiHost: String? get() = authMain.getSessionToken()
    val customHeaders: Map<ProductType, String?> get() = authMain.getHeaders()
    /** Versions registered for the SDK's add-ons (UIKit …): the same map the request headers are read from. */
    val productVersions: MutableMap<ProductType, String> get() = authMain.getHeaders() as MutableMap<ProductType, String>
    /**
     * authMain decides whether a user exists: the getter returns null whenever authMain has none,
     * even if the field is set. Otherwise it updates the stored user from authMain's user, or
     * adopts authMain's user when nothing is stored.
     */
    var currentUser: User? = null
        get() {
            val user2 = authMain.getCurrentUser() ?: return null
            return field?.also {
                it.updateFrom(user2)
            } ?: run {
                user2.also { user ->
                    field = user
                }
            }
        }
        set(value) {
            authMain.setUser(value)
            field = value
        }

    val isConnected: Boolean
        get() = connected.get()

    val isReconnecting: Boolean
        get() = !isConnected && sessionInfo?.isRetryPending == true
    /**
     * Without SessionInfo the limit is 30, and the expiry below is Long.MAX_VALUE.
     */
    val tokenRetryLimit: Int
        get() = sessionInfo?.retryLimit ?: 30

    val commandRouter: SendbirdConnection
        get() = authMain.requestQueue
    val storage: SdkInfoQuery
        get() = authMain.getSessionStore()
    val tokenExpiryMillis: Long
        get() = sessionInfo?.expiryMillis ?: Long.MAX_VALUE
    val isTokenRefreshable: Boolean
        get() = !isConnected && sessionInfo?.isRefreshable == true
    val isBackgroundEnabled: Boolean
        get() = authMain.isAuthenticated()
    val isLoggedOut: Boolean
        get() = currentUser == null
    /** The signed-in user's id, null while logged out. */
    val userId: String? get() = currentUser?.userId

    /** With no user signed in, the channel cache keeps nothing in memory. */
    fun isMemoryCacheDisabled(): Boolean = isLoggedOut
    val isSecure: Boolean
        get() = authMain.isSessionOpen()

    val syncTime: Long get() = authMain.getStartTime()
    val dispatcher = TaskDispatcher()
    val isLocalCachingEnabled: Boolean
        get() = isConnected && initParams.localCacheConfig.enableAutoResend

    /** The app info the server sent at login (authMain's config). */
    val appInfo: AppInfo? get() = authMain.getConfig()

    /**
     * Whether a banned or removed current user's channel keeps the LEFT member state (else NONE),
     * and whether such a channel stays in the cache: the app info's attributes name them.
     */
    val useLeftState: Boolean get() = appInfo?.attributesInUse?.contains("use_left_state") == true
    val keepLeftChannels: Boolean get() = appInfo?.attributesInUse?.contains("keep_left_channels") == true

    /**
     * This flag is seeded from initParams.useCaching and is what isConnected reports.
     */
    private val connected = AtomicBoolean(
        initParams.useCaching
    )

    fun setSessionToken(args: String) {
        authMain.setAppId(args)
    }
    fun setCachingEnabled(value: Boolean) {
        authMain.setLocalCaching(value)
    }

    /**
     * The flag changes only when it holds the opposite value. For example, with the flag true,
     * passing true returns false and leaves it unchanged.
     */
    fun compareAndSetConnected(value: Boolean): Boolean {
        return connected.compareAndSet(!value, value)
    }

    /**
     * The flag is set from the new params before they are copied into the held InitParams.
     */
    fun updateInitParams(initParams: InitParams) {
        compareAndSetConnected(initParams.useCaching)
        this.initParams.updateFrom(initParams)
    }
    /**
     * Does nothing when authMain has no config. An existing SessionInfo is updated in place, and a
     * new one is created only when none exists.
     */
    fun refreshAuthState() {
        authMain.getConfig()?.let { config ->
            sessionInfo?.update(config) ?: run {
                sessionInfo = SessionInfo(config)
            }
        }
    }
}
