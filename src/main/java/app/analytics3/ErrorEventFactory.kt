package app.analytics3

import logging.LogAttributes

object ErrorEventFactory {
    /**
     * Every error event carries module VALNOREN and event type Error.
     */
    fun createError(actionName: String, code: String, reason: String): LogAttributes {
        return LogAttributes().apply {
            this["Module"] = "VALNOREN"
            this["ActionName"] = actionName
            this["EventType"] = "Error"
            this["StatusCode"] = code
            this["Message"] = reason
        }
    }

}
