package auth

import android.app.Application
import android.content.Context
import app.auth2.AppForegroundTracker
import app.auth2.AuthSession
import app.auth2.AuthSessionFactory
import app.auth2.InitParams
import app.auth2.apiClientFactory
import app.auth2.sessionFactory
import app.auth2.webSocketFactory
import app.log.LogLevel
import app.log.Logger2
import java.util.concurrent.ConcurrentHashMap

/**
 * The auth layer's entry: it follows the app's foreground state (stateManager, on the
 * application's activity callbacks from start), keeps one AuthSession per app id (sessionFor
 * makes it with the default socket, connection and API client factories) and ends it on unregister.
 */
internal object AppInfo {
    val stateManager = AppForegroundTracker()

    private val factory = AuthSessionFactory(webSocketFactory, sessionFactory, apiClientFactory)
    private val sessions = ConcurrentHashMap<String, AuthSession>()
    private var application: Application? = null

    @Synchronized
    fun start(context: Context) {
        val app = context.applicationContext as? Application ?: return
        if (application === app) return
        application?.unregisterActivityLifecycleCallbacks(stateManager)
        app.registerActivityLifecycleCallbacks(stateManager)
        application = app
    }

    // Called again when the chat is set up on its executor: the same registration as start.
    fun init(context: Context) = start(context)

    fun setLogLevel(level: LogLevel) {
        Logger2.level = level
    }

    fun sessionFor(config: InitParams): AuthSession =
        sessions.getOrPut(config.appId) { factory.createSession(config, stateManager) }

    // Ends the session of this app id; clearing its data is the chat's own (destroy with its cache mode).
    fun unregister(authKey: String, clearData: Boolean) {
        sessions.remove(authKey)?.destroy()
    }
}
