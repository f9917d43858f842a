// Stand-in for the chat UI kit's entry point (the UI kit is not served here): init and connect hand on to
// the chat SDK's own ChatManager, which logs in to the chat server of the backend replacement.
package com.sendbird.uikit

import android.content.Context
import app.channel.query2.InitParams
import app.chat.handlers.UserCompletionHandler
import app.environments.EnvironmentConfigs
import chat.manager.ChatManager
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

    /** Keeps the session and hands init on to the SDK's ChatManager, which tells the session's handler the outcome. */
    @JvmStatic
    fun init(session: SendbirdSession, context: Context) {
        this.session = session
        ChatManager.init(InitParams(session.sendbirdAppId, context.applicationContext, useCaching = false), session.self())
    }

    /**
     * Connects the session's user with its access token through ChatManager: the socket's host is the backend
     * setting's chat socket, and the chat API's is the same chat server's (over HTTP).
     */
    @JvmStatic
    fun connect(handler: UserCompletionHandler) {
        val session = session
        if (session == null) {
            handler.onResult(null, SendbirdException("SendbirdUIKit.init() should be called prior to connect().", 800100))
            return
        }
        ChatManager.connect(
            session.getUserProvider().getUserId(),
            session.sendbirdAccessToken,
            EnvironmentConfigs.chatSocketUrl().replaceFirst(Regex("^ws"), "http"),
            EnvironmentConfigs.chatSocketUrl(),
        ) { user, e ->
            if (user != null) currentUser = user
            handler.onResult(user, e)
        }
    }
}
