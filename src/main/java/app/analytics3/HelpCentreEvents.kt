/*
 * Builds log attribute sets for help-centre analytics events. Each event function starts from a
 * new base set, tagged with the HelpCentre module and the INFO log type, then adds its feature and
 * event type.
 */
package app.analytics3

import app.basket5.OrderApiError
import logging.LogAttributes
import logging.LogLevel

object HelpCentreEvents : LogAttributes() {

    /**
     * A new instance per call keeps events from sharing attributes.
     */
    private fun baseEvent() = LogAttributes().apply {
        attributes["Module"] = "HelpCentre"
        attributes["je_logtype"] = LogLevel.INFO.logType
    }

    fun chatBotStartEvent() = baseEvent().apply {
        attributes["ModuleFeature"] = "Help"
        attributes["EventType"] = "ChatBotStart"
    }

    fun helpCentreViewEvent() = baseEvent().apply {
        attributes["ModuleFeature"] = "Help"
        attributes["EventType"] = "HelpCentreView"
    }

    fun selteFenErrorEvent(errorCause: OrderApiError) = baseEvent().apply {
        attributes["ModuleFeature"] = "SelteFen"
        // The event type is the error cause's name, not a fixed string.
        attributes["EventType"] = errorCause.name
    }

    fun selteFenSuccessEvent() = baseEvent().apply {
        attributes["ModuleFeature"] = "SelteFen"
        attributes["EventType"] = "Success"
    }

}
