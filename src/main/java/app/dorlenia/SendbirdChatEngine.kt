/*
 * Links the app to the Sendbird UI Kit: init sets logging and initialises the kit, connect signs
 * the user in, and openChannel builds an Intent for the channel screen. The calls are expected in
 * that order, because init stores the app id and connect stores the token and user id, which the
 * class then exposes through SendbirdSession and its UserProvider. Construction registers a
 * creator with ChannelFragmentFactory, so channel fragments are built here, each with its own
 * CustomChannelFragment. Failures in init, connect and openChannel are sent to CrashLogger as
 * handled exceptions rather than thrown.
 */
package app.dorlenia

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.chat.handlers.ReconnectHandler
import app.chat.handlers.UserCompletionHandler
import app.logging3.CrashLogger
import app.theme2.isNightMode
import com.privomex.pie.utils.emptyString
import chat.manager.ChatManager
import com.privomex.dorlenia.api.components.CustomChannelActivity
import com.privomex.dorlenia.api.components.CustomChannelFragment
import com.privomex.dorlenia.api.engine.SendbirdGenericException
import com.sendbird.android.exception.SendbirdException
import com.sendbird.uikit.SendbirdUIKit
import com.sendbird.uikit.activities.ChannelActivity
import com.sendbird.uikit.fragments.ChannelFragment
import fragmentfactory.ChannelFragmentFactory
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import result.Result as Result2
import result.error
import result.mapError
import result.result
import result.success
import session.SendbirdSession
import uikit.config.UIKitConfig
import userinfo.UserProvider

/**
 * init passes this same instance to SendbirdUIKit.init.
 */
internal class SendbirdChatEngine(private val crashLogger: CrashLogger) :
    ChatEngine2, SendbirdSession, ReconnectHandler {

    /**
     * These are lateinit with private setters: init sets the app id and connect sets the token,
     * and reading either one earlier throws UninitializedPropertyAccessException.
     */
    override lateinit var sendbirdAppId: String
        private set
    override lateinit var sendbirdAccessToken: String
        private set
    /**
     * connect sets this and the UserProvider's getUserId reads it, so that provider must not be
     * queried before connect.
     */
    private lateinit var sendbirdUserId: String

    /**
     * Registers the fragment builder at construction, before any channel is opened, so fragments
     * made by ChannelFragmentFactory come from createChannelFragment.
     */
    init {
        ChannelFragmentFactory.setCreator { pChannelUrl, customBundle ->
            createChannelFragment(
                channelUrl = pChannelUrl,
                customBundle = customBundle,
            )
        }
        UIKitConfig.getInstance().isEnabled = false
    }

    /**
     * Passes the caller's bundle as the fragment arguments, attaches a new CustomChannelFragment
     * and turns the header on.
     */
    private fun createChannelFragment(channelUrl: String, customBundle: Bundle): ChannelFragment =
        ChannelFragment.Builder(channelUrl)
            .withArguments(customBundle)
            .setCustomFragment(getCustomFragment())
            .setUseHeader(true)
            .build()

    private fun createCustomFragment() = CustomChannelFragment()
    /**
     * Each ChannelFragment built gets a CustomChannelFragment of its own.
     */
    private fun getCustomFragment(): CustomChannelFragment = createCustomFragment()

    /**
     * Wraps the message in a plain Exception, so it is recorded as a handled report without
     * interrupting the caller.
     */
    private fun logException(message: String) {
        crashLogger.logHandledException(Exception(message))
    }

    /**
     * Readiness comes from ChatManager, not from init's return value, so openChannel depends on
     * that shared state.
     */
    override fun isInitialized(): Boolean {
        return ChatManager.isReady
    }

    /**
     * Builds a new provider on each call: nickname and profile URL are empty strings, and the user
     * id is read from sendbirdUserId only when it is asked for.
     */
    override fun getUserProvider(): UserProvider = object : UserProvider {
        override fun getUserId(): String = sendbirdUserId
        override fun getNickname(): String = String.emptyString()
        override fun getProfileUrl(): String = String.emptyString()
    }

    override fun self() = this@SendbirdChatEngine

    override fun onReconnectStarted() {}

    override fun onReconnectSucceeded() {}

    /**
     * Only reconnect failures are logged, because starting and succeeding need no action.
     */
    override fun onReconnectFailed(e: SendbirdException) {
        logException("SendbirdUIKit onInitFailed (Unable to use courier chat in Order Details): ${e.message}")
    }

    override suspend fun init(application: Application, appId: String, isDebug: Boolean): Boolean {
        // Full UI Kit logging is switched on only in debug.
        if (isDebug) {
            SendbirdUIKit.setLogLevel(SendbirdUIKit.LogLevel.ALL)
        }
        // Stored before SendbirdUIKit.init receives this instance, so the app id is already set if
        // it is read through the session during initialisation.
        sendbirdAppId = appId
        // result catches any exception that SendbirdUIKit.init throws; a caught exception is
        // logged and gives false, and otherwise the result is true.
        return when (val initResult = result { SendbirdUIKit.init(this@SendbirdChatEngine, application) }) {
            is Result2.Error -> {
                logException("SendbirdUIKit init exception (Unable to use courier chat in Order Details): ${initResult.value.message}")
                false
            }
            is Result2.Success -> true
        }
    }

    override suspend fun connect(token: String, userId: String) {
        // The credentials are stored before connecting, so the session can expose them while the
        // connection is made.
        sendbirdUserId = userId
        sendbirdAccessToken = token
        // Suspends until the completion handler or the error path resumes; the Boolean is not
        // returned, so connect finishes the same way whether it succeeds or fails.
        suspendCoroutine<Boolean> { continuation ->
            result {
                SendbirdUIKit.connect(UserCompletionHandler { _, sbException ->
                    if (sbException != null) {
                        logException("SendbirdUIKit connect exception (Unable to use courier chat in Order Details): ${sbException.message}")
                    }
                    // Resumes with true only when the handler reported no exception.
                    continuation.resume(sbException == null)
                })
            }.mapError {
                // Reached when SendbirdUIKit.connect itself throws; resuming with false keeps the
                // coroutine from staying suspended.
                logException("SendbirdUIKit connect attempt exception (Unable to use courier chat in Order Details): ${it.message}")
                continuation.resume(false)
            }
        }
    }

    override fun openChannel(
        channelUrl: String,
        context: Context,
        bundle: Bundle
    ): Result2<SendbirdGenericException, Intent> =
        if (isInitialized()) {
            // The theme mode follows the context's night mode and is set before the intent is
            // built, so the channel screen opens in the matching theme.
            if (context.isNightMode()) {
                SendbirdUIKit.setDefaultThemeMode(SendbirdUIKit.ThemeMode.Dark)
            } else {
                SendbirdUIKit.setDefaultThemeMode(SendbirdUIKit.ThemeMode.Light)
            }
            try {
                success(
                    ChannelActivity.newIntent(context, channelUrl).run {
                        setClass(
                            context,
                            CustomChannelActivity::class.java
                        )
                        // NEW_TASK allows the start from a non-Activity context, and
                        // REORDER_TO_FRONT brings an existing instance forward instead of creating
                        // another.
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                        // The caller's extras are merged last, so a key in the bundle overrides
                        // the same key set by newIntent.
                        putExtras(bundle)
                    }
                )
            } catch (exception: Exception) {
                // Any exception while building the intent is logged and returned as a
                // SendbirdGenericException that carries its message.
                logException("SendbirdUIKit start channelActivity exception (Unable to use courier chat in Order Details): ${exception.message}")
                error(SendbirdGenericException(exception.message))
            }
        } else {
            // Without readiness, no intent is built and an error is returned.
            logException("SendbirdUIKit was not initialized before trying to open the chat (Unable to use courier chat in Order Details)")
            error(SendbirdGenericException("SendbirdUIKit was not initialized before trying to open the chat (Unable to use courier chat in Order Details)"))
        }
}
