/*
 * Hosts the chatbot Compose screen and, at the same time, asks the view model for a chat
 * configuration. When that configuration arrives, it launches Zendesk messaging on the main
 * thread. On success it records the opened session and closes itself; on failure it hands the
 * error to the view model and stays open until the user dismisses the error. The order details
 * come from the deep link or the intent extras, and a timer measures the time from the
 * configuration request to messaging starting.
 */
package com.renvalio.help.livechat.messaging

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.compose.material3.windowsizeclass.ExperimentalMaterial3WindowSizeClassApi
import androidx.compose.material3.windowsizeclass.calculateWindowSizeClass
import app.help.model.ZendeskEvent
import app.help.model.ZendeskMessagingConfig
import app.help.model.ZendeskMessagingData
import app.livechat.zendesk.ZendeskChatConfiguration
import app.analytics4.AnalyticsTracker as JetEventTracker
import chatbot.HelpZendeskChatbotScreen
import chatbot.HelpChatbotUiAction as HelpZendeskChatbotUiAction
import com.renvalio.help.livechat.zendesk.ZendeskViewModel
import app.help.events.ScreenViewEvent
import javax.inject.Inject
import app.nav.core.Navigator
import app.performance.PerformanceTimer
import app.theme.JetBridgeTheme
import app.help.usage.HelpUsageTracker

class HelpZendeskChatBotActivity : HiltHelpZendeskChatBotActivity() {
    @Inject
    lateinit var featureFlags: Navigator

    @Inject
    lateinit var jetEventTracker: JetEventTracker

    @Inject
    lateinit var performanceTimer: PerformanceTimer

    private val viewModel: ZendeskViewModel by viewModels()

    // Deep link query parameter first, then the intent extra, else empty.
    private val orderDeliveryModel: String
        get() = intent.data?.getQueryParameter("orderDeliveryModel")
            ?: intent.getStringExtra("com.renvalio.dispatcher.help.EXTRA_ORDER_DELIVERY_MODEL")
            ?: ""

    private val orderId: String
        get() = intent.data?.getQueryParameter("orderId")
            ?: intent.getStringExtra("com.renvalio.dispatcher.help.EXTRA_ORDER_ID")
            ?: ""

    private val friendlyOrderId: String
        get() = intent.data?.getQueryParameter("friendlyOrderId")
            ?: intent.getStringExtra("com.renvalio.dispatcher.help.EXTRA_FRIENDLY_ORDER_ID")
            ?: ""

    @OptIn(ExperimentalMaterial3WindowSizeClassApi::class)
    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        HelpUsageTracker.tracker.setActive(true)
        setContent {
            val windowSize = calculateWindowSizeClass(activity = this)
            JetBridgeTheme(
                systemInDarkTheme = true,
                windowSizeClass = windowSize
            ) {
                // The screen gets the view model and routes its user actions back through
                // onUiAction.
                HelpZendeskChatbotScreen(viewModel, ::onUiAction)
            }
        }

        // Started before configureChat so the timing covers both the configuration fetch and the
        // SDK launch; both outcome handlers stop it under the same label.
        performanceTimer.start("Zendesk Sdk Session Init")

        viewModel.configureChat(
            tenant = null,
            locale = java.util.Locale.getDefault().toLanguageTag(),
            source = "chatbot",
            orderId = orderId.ifEmpty { null },
            configCallback = { config ->
                // The config comes on a background thread; the chat starts on the main thread.
                runOnUiThread { onChatConfigured(config) }
            },
        )
    }

    override fun onResume() {
        super.onResume()
        // Fires on every resume, so returning to this activity logs another screen view.
        jetEventTracker.sendEvent(ScreenViewEvent(screenName = "/help/chatbot"))
    }

    private fun onChatConfigured(uiState: ZendeskChatConfiguration) {
        // Opens messaging with the chatbot enabled, no metadata, and both the saved and the
        // authenticated session from the configuration.
        viewModel.chatDelegate.launchMessaging(
            context = this@HelpZendeskChatBotActivity,
            zendeskMessagingData = ZendeskMessagingData(
                channelKey = uiState.channelKey,
                config = ZendeskMessagingConfig(isChatbotEnabled = true),
                lastZendeskChatSession = uiState.savedSession,
                newZendeskChatSession = uiState.authenticatedSession,
                zendeskMetadata = emptyMap(),
            ),
            onSuccess = { onChatSessionStarted(uiState) },
            onFailure = ::onChatInitError
        )
    }

    private fun onChatSessionStarted(uiState: ZendeskChatConfiguration) {
        performanceTimer.stop("Zendesk Sdk Session Init")
        viewModel.onChatOpened(uiState.authenticatedSession)
        // The activity closes once messaging has started; the mark below is still recorded after
        // finish is called.
        finish()
        performanceTimer.mark("Zendesk First Message Shown")
    }

    /**
     * Unlike the success path, this does not finish, so the screen can show the error until the
     * user dismisses it.
     */
    private fun onChatInitError(error: ZendeskEvent) {
        performanceTimer.stop("Zendesk Sdk Session Init")
        viewModel.onMessagingInitialisationError(error)
        performanceTimer.mark("Zendesk First Message Shown")
    }

    private fun onUiAction(action: HelpZendeskChatbotUiAction) {
        when (action) {
            // Dismissing the error message is the only action handled, and it closes the activity.
            HelpZendeskChatbotUiAction.OnErrorMessageDismissed -> finish()
        }
    }
}
