package app.livechat.analytics

import com.renvalio.help.livechat.zendesk.model.ZendeskChatSession
import logging.LogAttributes
import logging.LogLevel

/**
 * The live chat's log events (for ZendeskViewModel, in the form of the help centre's
 * HelpCentreEvents): sent to Kirk when a chat opens.
 */
object ZendeskChatEvents {

    /**
     * Each call builds a new map, so keys never leak between events.
     */
    private fun baseEvent() = LogAttributes().apply {
        attributes["Module"] = "HelpCentre"
        attributes["je_logtype"] = LogLevel.INFO.logType
    }

    /**
     * The chat opened for this session's order and reason (no personal details are logged).
     */
    fun chatOpened(session: ZendeskChatSession) = baseEvent().apply {
        attributes["ModuleFeature"] = "LiveChat"
        attributes["EventType"] = "ChatOpened"
        session.orderId?.let { attributes["OrderId"] = it }
        session.ticketOrigin?.let { attributes["TicketOrigin"] = it }
    }
}
