package app.analytics3

import logging.LogAttributes

object ErrorEventFactory {
    /**
     * Every error event carries module VALNOREN and event type Error.
     */
    fun createError(actionName: String, code: String, reason: String): LogAttributes {
        return LogAttributes().apply {
            attributes["Module"] = "VALNOREN"
            attributes["ActionName"] = actionName
            attributes["EventType"] = "Error"
            attributes["StatusCode"] = code
            attributes["Message"] = reason
        }
    }

}
