/*
 * Sends a warning-level log through Kirk when no retail media session id exists.
 */
package app.toprank.clicktracking

import com.renvalio.kirk.Kirk
import logging.LogAttributes
import logging.LogLevel

class TopRankLogger(private val kirk: Kirk) {

    /**
     * Each call builds a fresh attribute set holding module, message and log type.
     */
    fun logMissingSessionId() {
        kirk.log(
            LogAttributes().apply {
                attributes.put("Module", "unified_toprank")
                attributes.put("Message", "no retail media session id")
                attributes.put("je_logtype", LogLevel.WARNING.logType)
            },
        )
    }
}
