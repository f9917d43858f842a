/*
 * Sends error messages to kirk, tagged with a fixed module name and the error log type.
 */
package personal.logging

import com.renvalio.kirk.Kirk
import logging.LogAttributes
import logging.LogLevel

class PersonalDetailsLogger(
    private val kirk: Kirk,
) {
    /**
     * Each call builds a new LogAttributes holding three entries, with the message stored
     * unchanged.
     */
    fun logError(message: String) =
        kirk.log(
            LogAttributes().apply {
                attributes["Module"] = "Personal_Details_Module"
                attributes["Message"] = message
                attributes["je_logtype"] = LogLevel.ERROR.logType
            },
        )
}
