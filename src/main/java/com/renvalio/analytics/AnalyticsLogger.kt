/*
 * Builds a new attribute set for each message, tags it with the Analytics module and the INFO log
 * type, and passes it to kirk.
 */
package com.renvalio.analytics

import com.renvalio.kirk.Kirk
import logging.LogAttributes
import logging.LogLevel

public class AnalyticsLogger(
    private val kirk: Kirk,
) {
    public fun log(message: String) {
        val logAttributes = LogAttributes()
        logAttributes.attributes["Module"] = "Analytics"
        logAttributes.attributes["Message"] = message
        logAttributes.attributes["je_logtype"] = LogLevel.INFO.logType
        kirk.log(logAttributes)
    }
}
