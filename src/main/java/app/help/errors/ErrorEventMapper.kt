package app.help.errors

import app.help.model.ZendeskEvent
import logging.LogAttributes
import logging.LogLevel

/**
 * Maps a Zendesk messaging start failure to its Kirk log event (for ZendeskMessagingCoordinator,
 * in the form of ZendeskChatEvents): the event's name and,
 * when there is one, the cause's class and message.
 */
object ErrorEventMapper {

    fun map(error: ZendeskEvent, throwable: Throwable? = null): LogAttributes = LogAttributes().apply {
        attributes["Module"] = "HelpCentre"
        attributes["ModuleFeature"] = "ZendeskMessaging"
        attributes[LogAttributes.JE_LOG_TYPE] = LogLevel.ERROR.logType
        attributes["EventType"] = error::class.simpleName ?: "ZendeskEvent"
        throwable?.let {
            attributes["ErrorType"] = it::class.java.name
            it.message?.let { message -> attributes["ErrorMessage"] = message }
        }
    }
}
