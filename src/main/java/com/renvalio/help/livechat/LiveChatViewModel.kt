/*
 * Sets up a Zendesk Chat session for help requests from the Bundle extras, then reacts to
 * chat-state and connection updates. It also logs analytics and, when the auth feature is on,
 * signs the visitor in with a JWT. initChatConfiguration must run first: it fills the lateinit
 * fields, attaches the department and registers the observers that later call onChatConnected,
 * attachTags and attachNotes. setIdentity is separate and only needs Chat's providers to be
 * available. The observers keep running until onCleared cancels observationScope.
 */
package com.renvalio.help.livechat

import android.os.Bundle
import android.os.SystemClock
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth6.SessionProvider
import app.auth6.getUserDetails
import features.LiveChatAuthFeature
import app.coroutine.DispatcherSet
import analytics.LivechatAnalyticsEvents
import app.livechat.network.LivechatRepository
import app.orders.api.OrderApi
import com.renvalio.analytics.EventLogger
import com.renvalio.kirk.Kirk
import livechat.LivechatDefaultTagProvider
import livechat.LivechatDepartmentProvider
import kotlinx.coroutines.launch
import result.fold
import java.util.concurrent.atomic.AtomicBoolean
import zendesk.chat.Chat
import zendesk.chat.ChatConfiguration
import zendesk.chat.ChatSessionStatus
import zendesk.chat.ChatState
import zendesk.chat.ConnectionStatus
import zendesk.chat.JwtAuthenticator
import zendesk.chat.ObservationScope
import zendesk.chat.Providers
import zendesk.chat.VisitorInfo

internal class LiveChatViewModel(
    private val ordersRepository: OrderApi,
    private val authStateProvider: SessionProvider,
    private val eventLogger: EventLogger,
    private val livechatDepartmentProvider: LivechatDepartmentProvider,
    private val livechatDefaultTagProvider: LivechatDefaultTagProvider,
    val kirk: Kirk,
    val livechatRepository: LivechatRepository,
    private val coroutineDispatchers: DispatcherSet,
    private val helpLivechatAuthenticationFeature: LiveChatAuthFeature
) : ViewModel() {

    /**
     * These lateinit fields are assigned only in initChatConfiguration, so reading them before
     * that call throws UninitializedPropertyAccessException.
     */
    private lateinit var chatProviders: Providers
    private lateinit var chatDepartment: String
    private lateinit var chatTags: List<String>
    private lateinit var chatNotes: String
    /**
     * A value of 0 means no connection has been timed yet, so onChatDisconnected skips the
     * duration event; onCleared resets it to 0.
     */
    private var startTime: Long = 0

    private lateinit var orderId: String
    private lateinit var initialUserQuery: String
    private lateinit var origin: String
    private lateinit var helpSessionId: String
    private lateinit var chatMessage: String
    private val observationScope = ObservationScope()

    /**
     * Stops a second note-building coroutine from starting while one is still running, for example
     * when CONNECTED arrives twice in quick succession.
     */
    private val isFetchingOrders: AtomicBoolean = AtomicBoolean(false)

    /**
     * Starts as the no-op listener and goes back to it in onCleared, so later Zendesk callbacks do
     * not reach a released screen.
     */
    var liveChatViewModelListener: LivechatLifecycleListener = LivechatLifecycleListener.noOpListener
    /**
     * Holds the last session status seen, so repeated emissions of the same status are ignored.
     */
    private var lastChatState: ChatSessionStatus = ChatSessionStatus.INITIALIZING

    private fun attachDepartment() {
        chatProviders.chatProvider()
            .setDepartment(
                chatDepartment,
                LivechatCallbacks.callback
            )
    }

    private fun attachNotes() {
        if (chatNotes.isNotEmpty()) {
            // Notes from the caller get a "-" prefix, so "late order" is sent as "-late order";
            // order data is fetched only when no notes were supplied.
            chatProviders.profileProvider().setVisitorNote("-$chatNotes")
        } else {
            if (!isFetchingOrders.get()) {
                isFetchingOrders.set(true)
                // The flag is cleared only after the note has been sent; if the coroutine is
                // cancelled before that, it stays set.
                viewModelScope.launch {
                    chatProviders.profileProvider()
                        .setVisitorNote(generateNotesFromData())
                    isFetchingOrders.set(false)
                }
            }
        }
    }

    private fun attachTags() {
        chatProviders.profileProvider()
            .addVisitorTags(
                chatTags,
                LivechatCallbacks.callback
            )
    }

    /**
     * The note always starts with a "--" line, then an order block, then the uppercased query.
     * With an empty orderId and the query "refund", the result is "--\nQuery: REFUND\n".
     */
    private suspend fun generateNotesFromData(): String = buildString {
        append("--")
        append("\n")
        if (orderId.isNotEmpty()) {
            // The order is fetched only for a non-empty orderId. The template is filled by format
            // before trimIndent strips the shared indentation. On error the failure is only logged
            // and the note has no order block.
            ordersRepository.getOrder(orderId).fold(
                onSuccess = {
                    append(
                        """
                        Order ID: %s
                        Order Number: %s
                        Restaurant: %s
                        Initial Delivery Time: %s
                        Estimated Delivery Time: %s
                        Restaurant Phone Number: %s
                        Total Value: %s
                        """.format(
                            it.id,
                            it.friendlyId,
                            it.restaurantInfo.name,
                            it.statusInfo.initialDueDate,
                            it.statusInfo.currentDueDate,
                            it.restaurantInfo.contactNumber,
                            it.basketInfo.total
                        ).trimIndent()
                    )
                    append("\n")
                },
                onError = {
                    kirk.log(LivechatAnalyticsEvents.orderError(it))
                }
            )
        }

        if (initialUserQuery.isNotEmpty()) {
            append("Query: ${initialUserQuery.uppercase()}")
            append("\n")
        }
    }

    private fun initObservers() {
        chatProviders.chatProvider()
            .observeChatState(
                observationScope
            ) { chatState: ChatState ->
                if (lastChatState != chatState.chatSessionStatus) {
                    lastChatState = chatState.chatSessionStatus
                    when (lastChatState) {
                        ChatSessionStatus.STARTED -> {
                            // The started event, with queue position, is logged before the
                            // listener hears about it.
                            onChatStarted(chatState)
                            (liveChatViewModelListener)
                                .onLifecycleStatusChanged(LivechatLifecycleStatus.STARTED)
                        }

                        ChatSessionStatus.ENDED -> {
                            onChatEnded()
                            (liveChatViewModelListener)
                                .onLifecycleStatusChanged(LivechatLifecycleStatus.ENDED)
                        }

                        else -> {
                            // no-op
                        }
                    }
                }
            }

        chatProviders.connectionProvider()
            .observeConnectionStatus(
                observationScope
            ) { connectionStats: ConnectionStatus? ->
                when (connectionStats) {
                    // The listener is told about the disconnect before the session duration is
                    // logged.
                    ConnectionStatus.DISCONNECTED -> {
                        liveChatViewModelListener
                            .onLifecycleStatusChanged(LivechatLifecycleStatus.DISCONNECTED)
                        onChatDisconnected()
                    }

                    // On each CONNECTED, the listener is notified and then onChatConnected
                    // attaches tags, notes and any pending message.
                    ConnectionStatus.CONNECTED -> {
                        liveChatViewModelListener
                            .onLifecycleStatusChanged(LivechatLifecycleStatus.CONNECTED)
                        onChatConnected()
                    }

                    // FAILED is only logged to analytics; the listener gets no status change for
                    // it.
                    ConnectionStatus.FAILED -> eventLogger.logEvent(
                        LivechatAnalyticsEvents.connectionFailed()
                    )

                    else -> {
                        // no-op
                    }
                }
            }
    }

    private fun onChatConnected() {
        // Restarting the clock on every connect means the logged duration covers only the latest
        // connection.
        startTime = SystemClock.elapsedRealtime()
        attachTags()
        attachNotes()

        // The first message is sent once and then cleared, so a reconnect does not send it again.
        if (chatMessage.isNotEmpty()) {
            chatProviders.chatProvider().sendMessage(chatMessage)
            chatMessage = ""
        }
    }

    private fun onChatDisconnected() {
        // Duration is in milliseconds from elapsedRealtime; a start of 10000 and a disconnect at
        // 70000 logs 60000.
        if (startTime > 0) {
            eventLogger.logEvent(
                LivechatAnalyticsEvents.chatDuration(
                    SystemClock.elapsedRealtime() - startTime
                )
            )
        }
    }

    private fun onChatEnded() {
        // no-op
    }

    private fun onChatStarted(chatState: ChatState) {
        eventLogger.logEvent(
            LivechatAnalyticsEvents.chatStarted(
                chatState.queuePosition
            )
        )
    }

    /**
     * Chat must already be initialised, because the !! on providers() throws if it returns null.
     * Each extra falls back to a default when missing: the provider's department, or an empty
     * string for the rest. The returned config turns off the pre-chat and offline forms and turns
     * on transcripts and agent availability.
     */
    fun initChatConfiguration(extras: Bundle): ChatConfiguration {
        chatProviders = Chat.INSTANCE.providers()!!

        val config =
            ChatConfiguration.builder()
                .withPreChatFormEnabled(false)
                .withOfflineFormEnabled(false)
                .withTranscriptEnabled(true)
                .withAgentAvailabilityEnabled(true)
                .build()

        chatDepartment = extras.getString(
            "com.renvalio.dispatcher.help.EXTRA_CHAT_DEPARTMENT",
            livechatDepartmentProvider.get()
        )
        chatMessage = extras.getString(
            "com.renvalio.dispatcher.help.EXTRA_CHAT_MESSAGE",
            ""
        )
        chatNotes = extras.getString(
            "com.renvalio.dispatcher.help.EXTRA_CHAT_NOTES",
            ""
        )
        initialUserQuery = extras.getString(
            "com.renvalio.dispatcher.help.EXTRA_INITIAL_USER_QUERY",
            ""
        )
        origin = extras.getString(
            "com.renvalio.dispatcher.help.EXTRA_CONTACT_ORIGIN",
            ""
        )
        orderId = extras.getString(
            "com.renvalio.dispatcher.help.EXTRA_ORDER_ID",
            ""
        )
        helpSessionId = extras.getString(
            "com.renvalio.dispatcher.help.EXTRA_HELP_SESSION_ID",
            ""
        )
        // The tag list may be null when the extra is absent; it is passed to buildTags as it is,
        // along with origin, orderId and helpSessionId.
        val tags: List<String>? = extras.getStringArrayList(
            "com.renvalio.dispatcher.help.EXTRA_CHAT_TAGS"
        )
        chatTags = livechatDefaultTagProvider.buildTags(
            tags,
            origin,
            orderId,
            helpSessionId
        )

        // The department is set before the observers are registered, so it is in place before any
        // connection callback attaches tags or notes.
        attachDepartment()

        initObservers()

        return config
    }

    override fun onCleared() {
        startTime = 0

        liveChatViewModelListener =
            LivechatLifecycleListener.noOpListener
        // Cancelling the scope stops both the chat-state and connection observers registered in
        // initObservers.
        observationScope.cancel()

        super.onCleared()
    }

    fun setIdentity(onCompletion: () -> Unit) {
        // Name and email come from the current session; both may be null when no user details are
        // available.
        val user = authStateProvider.getAuthState().getUserDetails()
        val visitorInfo = VisitorInfo.builder()
            .withName(user?.userGivenName)
            .withEmail(user?.userEmail)
            .build()

        Chat.INSTANCE.providers()!!.profileProvider().setVisitorInfo(
            visitorInfo,
            LivechatCallbacks.callback
        )

        if (helpLivechatAuthenticationFeature.enabled) {
            // Each time Chat asks for a token, a coroutine on the default dispatcher fetches a JWT
            // and passes either the token or an error back to Chat's completion.
            val authenticator = JwtAuthenticator { completion ->
                viewModelScope.launch(coroutineDispatchers.defaultDispatcher) {
                    livechatRepository.getLivechatJwt().fold(
                        onSuccess = {
                            kirk.log(LivechatAnalyticsEvents.identitySucceeded())
                            completion.onTokenLoaded(it.token)
                        },
                        onError = {
                            kirk.log(LivechatAnalyticsEvents.identityFailed())
                            completion.onError()
                        }
                    )
                }
            }

            // The existing identity is kept when the stored visitor email matches the new one;
            // otherwise resetIdentity runs first and the new identity is set in its callback. In
            // both cases onCompletion runs once setIdentity completes.
            if (Chat.INSTANCE.providers()!!.profileProvider().visitorInfo?.email == visitorInfo.email) {
                Chat.INSTANCE.setIdentity(authenticator) { onCompletion.invoke() }
            } else {
                Chat.INSTANCE.resetIdentity {
                    Chat.INSTANCE.setIdentity(authenticator) { onCompletion.invoke() }
                }
            }
        } else {
            // With the feature off, no JWT identity is set and the caller continues at once.
            onCompletion.invoke()
        }
    }
}
