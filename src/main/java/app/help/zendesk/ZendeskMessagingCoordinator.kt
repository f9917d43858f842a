/*
 * Starts a help chat either through the Zendesk messaging SDK or through the livechat launcher,
 * and reports failures both to the caller's callback and to the kirk log. Messaging start-up first
 * checks for a channel key, then initialises the SDK asynchronously through the wrapper. On
 * success the chat loader loads the session, and its loading state is exposed as messagingState.
 * On failure an initialisation error is logged and passed back. launch also records chatbot or
 * livechat usage, while launchMessaging loads the session without tracking.
 */
package app.help.zendesk

import android.content.Context
import app.help.errors.ErrorEventMapper
import app.help.model.ZendeskMessagingLoadingState as MessagingState
import app.help.model.ZendeskChatData
import app.help.model.ZendeskEvent
import app.help.model.ZendeskMessagingData
import app.help.usage.HelpUsageTracker
import com.renvalio.kirk.Kirk
import kotlinx.coroutines.flow.StateFlow
import sdk.zendesk.Zendesk

class ZendeskMessagingCoordinator(
    private val zendeskMessagingDelegate: ZendeskChatLoader,
    private val zendeskChatDelegate: LivechatLauncher,
    private val zendeskMessagingWrapper: ZendeskMessagingWrapper,
    private val kirk: Kirk,
) {
    /**
     * Exposes the loader's own state flow; nothing is mapped here.
     */
    val messagingState: StateFlow<MessagingState> = zendeskMessagingDelegate.loadingState

    /**
     * Converts the event and its optional cause through ErrorEventMapper before logging.
     * NoChannelKey is reported with no throwable.
     */
    private fun reportError(error: ZendeskEvent, throwable: Throwable? = null) {
        kirk.log(ErrorEventMapper.map(error, throwable))
    }

    private fun onMessagingReady(
        context: Context,
        zendeskMessagingData: ZendeskMessagingData,
        onSuccess: () -> Unit,
        zendesk: Zendesk,
    ) {
        // Loading starts before usage tracking. A null isChatbotEnabled is tracked as livechat.
        zendeskMessagingDelegate.loadSession(context, zendesk, zendeskMessagingData, onSuccess)
        val isChatbotScenario = zendeskMessagingData.config.isChatbotEnabled == true
        if (isChatbotScenario) HelpUsageTracker.trackChatbot(isZendeskMessagingEnabled = true)
        else HelpUsageTracker.trackLivechat(isZendeskMessagingEnabled = true)
    }

    private fun onMessagingInitFailed(onFailure: (ZendeskEvent) -> Unit, throwable: Throwable) {
        val error = ZendeskEvent.InitialisationError
        reportError(error, throwable)
        onFailure(error)
    }

    private fun onMessagingStarted(
        context: Context,
        zendeskMessagingData: ZendeskMessagingData,
        onSuccess: () -> Unit,
        zendesk: Zendesk,
    ) {
        zendeskMessagingDelegate.loadSession(context, zendesk, zendeskMessagingData, onSuccess)
    }

    private fun onMessagingStartFailed(onFailure: (ZendeskEvent) -> Unit, throwable: Throwable) {
        val error = ZendeskEvent.InitialisationError
        reportError(error, throwable)
        onFailure(error)
    }

    fun launch(
        isZendeskMessagingEnabled: Boolean,
        context: Context,
        zendeskMessagingData: ZendeskMessagingData,
        zendeskChatData: ZendeskChatData,
        onSuccess: () -> Unit,
        onFailure: (ZendeskEvent) -> Unit,
    ) {
        if (isZendeskMessagingEnabled) {
            // A missing channel key ends the call early: it is logged, onFailure receives
            // NoChannelKey, and the SDK is never initialised.
            val channelKey = zendeskMessagingData.channelKey ?: run {
                val error = ZendeskEvent.NoChannelKey
                reportError(error)
                onFailure(error)
                return
            }
            zendeskMessagingWrapper.init(context, channelKey,
                successCallback = { zendesk -> onMessagingReady(context, zendeskMessagingData, onSuccess, zendesk) },
                failureCallback = { throwable -> onMessagingInitFailed(onFailure, throwable) },
            )
        } else {
            // With messaging disabled, neither onSuccess nor onFailure is called here.
            zendeskChatDelegate.launchLivechat(context, zendeskChatData)
        }
    }

    /**
     * Same start-up as the messaging branch of launch, but with no usage tracking on success.
     */
    fun launchMessaging(
        context: Context,
        zendeskMessagingData: ZendeskMessagingData,
        onSuccess: () -> Unit,
        onFailure: (ZendeskEvent) -> Unit,
    ) {
        val channelKey = zendeskMessagingData.channelKey ?: run {
            val error = ZendeskEvent.NoChannelKey
            reportError(error)
            onFailure(error)
            return
        }
        zendeskMessagingWrapper.init(context, channelKey,
            successCallback = { zendesk -> onMessagingStarted(context, zendeskMessagingData, onSuccess, zendesk) },
            failureCallback = { throwable -> onMessagingStartFailed(onFailure, throwable) },
        )
    }
}
