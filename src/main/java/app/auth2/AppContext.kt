package app.auth2

import android.content.Context
import app.chat.listener.ConnectionCallbacks
import config.ExtraConfig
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

    fun isNetworkConnected(): Boolean = networkMonitor.connected == true

    fun options(): ExtraConfig = options

    fun handlerRegistry(): MapListenerRegistry<ConnectionCallbacks> = handlerRegistry
}
