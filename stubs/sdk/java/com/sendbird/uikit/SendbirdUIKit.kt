// Stand-in for the chat UI kit's entry point (the UI kit and the chat server are not served here): init
// keeps the app's session, connect signs its user in locally, and channels pass messages in memory.
package com.sendbird.uikit

import android.content.Context
import app.chat.handlers.UserCompletionHandler
import com.sendbird.android.exception.SendbirdException
import com.sendbird.android.user.User
import session.SendbirdSession

object SendbirdUIKit {
    enum class LogLevel { ALL }

    enum class ThemeMode { Light, Dark }

    private var session: SendbirdSession? = null

    /** The user signed in by the last connect; null before. */
    @JvmStatic
    var currentUser: User? = null
        private set

    @JvmStatic
    var logLevel: LogLevel? = null
        private set

    @JvmStatic
    var defaultThemeMode: ThemeMode = ThemeMode.Light
        private set

    @JvmStatic
    fun setLogLevel(level: LogLevel) {
        logLevel = level
    }

    @JvmStatic
    fun setDefaultThemeMode(mode: ThemeMode) {
        defaultThemeMode = mode
    }

    /** Keeps the session and tells its handler that init succeeded (an app id is needed). */
    @JvmStatic
    fun init(session: SendbirdSession, context: Context) {
        val handler = session.self()
        if (session.sendbirdAppId.isBlank()) {
            handler.onReconnectFailed(SendbirdException("App ID should contain a valid value.", 800110))
            return
        }
        this.session = session
        handler.onReconnectSucceeded()
    }

    /** Signs the session's user in: the user, or an error when init has not run. */
    @JvmStatic
    fun connect(handler: UserCompletionHandler) {
        val session = session
        if (session == null) {
            handler.onResult(null, SendbirdException("SendbirdUIKit.init() should be called prior to connect().", 800100))
            return
        }
        val user = User(session.getUserProvider().getUserId())
        currentUser = user
        handler.onResult(user, null)
    }
}
