package logging

/** Writes [message] to the log under the tag of [taggable]. */
fun logMessage(taggable: Taggable, message: String) = AnalyticsLogger.logDebug(taggable) { message }
