package app.analytics3

import app.basket5.OrderApiError
import logging.LogAttributes
import logging.LogLevel

object HelpCentreEvents : LogAttributes() {

    /**
     * Each call builds a new map, so extra keys never leak between events.
     */
    private fun baseEvent() = LogAttributes().apply {
        this["Module"] = "HelpCentre"
        this["je_logtype"] = LogLevel.INFO.logType
    }

    fun chatBotStartEvent() = baseEvent().apply {
        this["ModuleFeature"] = "Help"
        this["EventType"] = "ChatBotStart"
    }

    fun helpCentreViewEvent() = baseEvent().apply {
        this["ModuleFeature"] = "Help"
        this["EventType"] = "HelpCentreView"
    }

    fun selteFenErrorEvent(errorCause: OrderApiError) = baseEvent().apply {
        this["ModuleFeature"] = "SelteFen"
        // The logged type is the enum constant's name, so renaming a constant changes the logged
        // value.
        this["EventType"] = errorCause.name
    }

    fun selteFenSuccessEvent() = baseEvent().apply {
        this["ModuleFeature"] = "SelteFen"
        this["EventType"] = "Success"
    }

}
