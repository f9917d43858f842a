package app.help.events

import app.chat3.ChatEvent
import app.chat3.ConnectionStatus2
import logging.LogAttributes
import logging.LogLevel

/**
 * The Zendesk messaging screen's events as Kirk log events (for ZendeskEventListener, in the form
 * of ZendeskChatEvents): one event type each, with the counts and times the
 * listener measured. No message text or personal details are logged.
 */
object ZendeskMessagingEventMapper {

    private fun baseEvent(eventType: String, level: LogLevel = LogLevel.INFO) = LogAttributes().apply {
        attributes["Module"] = "HelpCentre"
        attributes["ModuleFeature"] = "ZendeskMessaging"
        attributes[LogAttributes.JE_LOG_TYPE] = level.logType
        attributes["EventType"] = eventType
    }

    private fun LogAttributes.withError(error: Throwable): LogAttributes = apply {
        attributes["ErrorType"] = error::class.java.name
        error.message?.let { attributes["ErrorMessage"] = it }
    }

    fun mapAuthenticationFailed(event: ChatEvent.AuthenticationFailed): LogAttributes =
        baseEvent("AuthenticationFailed", LogLevel.ERROR).withError(event.error)

    fun mapFieldValidationFailed(event: ChatEvent.FieldValidationFailed): LogAttributes =
        baseEvent("FieldValidationFailed", LogLevel.ERROR).apply {
            attributes["ErrorCount"] = event.errors.size
            event.errors.firstOrNull()?.let { withError(it) }
        }

    fun mapConnectionStatus(connectionStatus: ConnectionStatus2): LogAttributes =
        baseEvent("ConnectionStatusChanged").apply {
            attributes["ConnectionStatus"] = connectionStatus.name
        }

    fun mapRepeatedDisconnects(disconnectCount: Int): LogAttributes =
        baseEvent("RepeatedDisconnects", LogLevel.WARNING).apply {
            attributes["DisconnectCount"] = disconnectCount
        }

    fun mapConversationAdded(event: ChatEvent.ConversationAdded): LogAttributes =
        baseEvent("ConversationAdded").apply {
            attributes["ConversationId"] = event.conversationId
        }

    fun mapConversationStarted(event: ChatEvent.ConversationStarted, timeSinceChatStart: Long): LogAttributes =
        baseEvent("ConversationStarted").apply {
            attributes["ConversationId"] = event.conversationId
            attributes["TimeSinceChatStart"] = timeSinceChatStart
        }

    fun mapMessagesShown(
        event: ChatEvent.MessagesShown,
        timeBetweenChatStartAndFirstMessage: Long,
        timeBetweenPreviousMessageAndFirst: Long,
        countMessage: Int,
    ): LogAttributes =
        baseEvent("MessagesShown").apply {
            attributes["ConversationId"] = event.conversationId
            attributes["TimeBetweenChatStartAndFirstMessage"] = timeBetweenChatStartAndFirstMessage
            attributes["TimeBetweenPreviousMessageAndFirst"] = timeBetweenPreviousMessageAndFirst
            attributes["MessageCount"] = countMessage
        }

    fun mapSendMessageFailed(cause: Throwable): LogAttributes =
        baseEvent("SendMessageFailed", LogLevel.ERROR).withError(cause)

    fun mapConversationOpened(event: ChatEvent.ConversationOpened): LogAttributes =
        baseEvent("ConversationOpened").apply {
            event.conversationId?.let { attributes["ConversationId"] = it }
        }
}
