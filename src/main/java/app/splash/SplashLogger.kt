/*
 * Sends one info-level log entry per message through kirk.log, tagged with the Splash module.
 */
package app.splash

import com.renvalio.kirk.Kirk
import logging.LogAttributes
import logging.LogLevel

class SplashLogger(private val kirk: Kirk) {

    fun logMessage(message: String) {
        val logAttributes = LogAttributes().apply {
            attributes["Module"] = "Splash"
            attributes["Message"] = message
            attributes["je_logtype"] = LogLevel.INFO.logType
        }
        kirk.log(logAttributes)
    }
}
