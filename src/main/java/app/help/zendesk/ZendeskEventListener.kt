/*
 * Receives Zendesk messaging events, logs each one verbosely, and turns selected events into Kirk
 * log entries, analytics events and a first-message performance trace. The listener keeps
 * per-instance state across events: a disconnect counter, one-shot flags, and uptime timestamps
 * that use Long.MAX_VALUE to mean "not yet set". ConversationOpened records the start time and
 * arms chatStarted, and ConversationStarted records a second timestamp. The next MessagesShown
 * reports elapsed times from both timestamps and then disarms chatStarted. ConversationAdded
 * resets the disconnect counter.
 */
package app.help.zendesk

import android.os.SystemClock
import app.chat3.ChatEvent
import app.chat3.ChatEventListener
import app.chat3.ConnectionStatus2 as ConnectionStatus
import app.help.events.ZendeskMessagingEventMapper
import app.help.tracking.conversationOpenedEvent
import app.help.tracking.conversationStartedEvent
import app.help.tracking.messagesShownEvent
import app.logging3.DebugLog
import app.performance.PerformanceTimer
import app.performance.stopTrace
import com.renvalio.analytics.tracker.JetEventTracker
import com.renvalio.kirk.Kirk

class ZendeskEventListener(
    private val kirk: Kirk,
    private val performanceTimer: PerformanceTimer,
    private val jetEventTracker: JetEventTracker
) : ChatEventListener {
    /**
     * Counts disconnects that arrive within 5000 ms of the last active connection; only
     * ConversationAdded resets it.
     */
    private var disconnectCount = 0
    private var firstMessageShown = false
    private var chatStarted = false
    /**
     * Before any connection this is Long.MAX_VALUE, so uptime minus it is a large negative number,
     * which is at most 5000; a disconnect before the first connection therefore also counts.
     */
    private var lastConnectedTime = Long.MAX_VALUE
    private var chatStartTime = Long.MAX_VALUE
    private var chatEndTime = Long.MAX_VALUE

    /**
     * Example: connected at 10000 ms and disconnected at 13000 ms gives a gap of 3000, which is at
     * most 5000, so the count rises. The third such disconnect returns true. Because the count
     * stays at 3 or more, every later disconnect returns true until a reset, even when it is not
     * quick.
     */
    private fun isReconnectThresholdReached(): Boolean {
        if (SystemClock.uptimeMillis() - lastConnectedTime <= 5000) disconnectCount++
        return disconnectCount >= 3
    }

    private fun ConnectionStatus.isDisconnected(): Boolean =
        this == ConnectionStatus.DISCONNECTED

    private fun ConnectionStatus.isActiveConnected(): Boolean =
        this == ConnectionStatus.CONNECTED || this == ConnectionStatus.CONNECTED_REALTIME

    /**
     * Returns -1 while no ConversationOpened has been seen; opened at 20000 ms and called at 21500
     * ms gives 1500.
     */
    private fun elapsedSinceChatStart(): Long =
        if (chatStartTime == Long.MAX_VALUE) -1 else SystemClock.uptimeMillis() - chatStartTime

    private fun elapsedSinceChatEnd(): Long =
        if (chatEndTime == Long.MAX_VALUE) -1 else SystemClock.uptimeMillis() - chatEndTime

    override fun onEvent(event: ChatEvent) {
        DebugLog.logVerbose(
            TAG,
            ">>>>>> Zendesk Messaging Event: ${event.javaClass.simpleName} $event",
        )
        when (event) {
            is ChatEvent.AuthenticationFailed -> kirk.log(
                ZendeskMessagingEventMapper.mapAuthenticationFailed(event),
            )

            is ChatEvent.FieldValidationFailed -> kirk.log(
                ZendeskMessagingEventMapper.mapFieldValidationFailed(event),
            )

            is ChatEvent.UnreadMessageCountChanged -> {
                // Only the first UnreadMessageCountChanged stops the trace; later ones are ignored
                // for the rest of this listener's life.
                if (!firstMessageShown) {
                    performanceTimer.stopTrace("Zendesk First Message Shown")
                    firstMessageShown = true
                }
            }

            is ChatEvent.ConnectionStatusChanged -> {
                kirk.log(
                    ZendeskMessagingEventMapper.mapConnectionStatus(event.connectionStatus),
                )
                // CONNECTING_REALTIME needs no handling
                when {
                    // Status values that are neither disconnected nor active-connected fall
                    // through and change no state.
                    event.connectionStatus.isDisconnected() -> {
                        if (isReconnectThresholdReached()) kirk.log(
                            ZendeskMessagingEventMapper.mapRepeatedDisconnects(disconnectCount),
                        )
                    }

                    event.connectionStatus.isActiveConnected() -> lastConnectedTime =
                        SystemClock.uptimeMillis()
                }
            }

            is ChatEvent.ConversationAdded -> {
                disconnectCount = 0
                kirk.log(
                    ZendeskMessagingEventMapper.mapConversationAdded(event),
                )
            }

            is ChatEvent.ConversationStarted -> {
                // This timestamp is what elapsedSinceChatEnd measures from when the next armed
                // MessagesShown arrives.
                chatEndTime = SystemClock.uptimeMillis()
                kirk.log(
                    ZendeskMessagingEventMapper.mapConversationStarted(event, elapsedSinceChatStart()),
                )
                jetEventTracker.trackEvent(conversationStartedEvent())
            }

            is ChatEvent.MessagesShown -> {
                // chatStarted is set by ConversationOpened and cleared here, so only the first
                // MessagesShown after each opening is logged and tracked.
                if (chatStarted) {
                    kirk.log(
                        ZendeskMessagingEventMapper.mapMessagesShown(
                            event = event,
                            timeBetweenChatStartAndFirstMessage = elapsedSinceChatStart(),
                            timeBetweenPreviousMessageAndFirst = elapsedSinceChatEnd(),
                            countMessage = event.messages.size
                        )
                    )
                    chatStarted = false
                    jetEventTracker.trackEvent(messagesShownEvent())
                }
            }

            is ChatEvent.SendMessageFailed -> kirk.log(
                ZendeskMessagingEventMapper.mapSendMessageFailed(event.cause),
            )

            is ChatEvent.ConversationOpened -> {
                // Re-opening arms the flag again and restarts the start time, so each opening gets
                // its own measurement.
                chatStarted = true
                chatStartTime = SystemClock.uptimeMillis()
                kirk.log(
                    ZendeskMessagingEventMapper.mapConversationOpened(event),
                )
                jetEventTracker.trackEvent(conversationOpenedEvent())
            }
        }
    }

    private companion object {
        private const val TAG = "ZendeskMessagingEventListener"
    }
}
