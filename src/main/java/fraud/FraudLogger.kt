package fraud

import com.renvalio.kirk.Kirk
import logging.LogAttributes
import logging.LogLevel

class FraudLogger(private val kirk: Kirk) {
    /**
     * Every message is logged at INFO level and tagged with module Alvotia.
     */
    fun log(message: String) {
        val logAttributes = LogAttributes()
        logAttributes.attributes["Module"] = "Alvotia"
        logAttributes.attributes["Message"] = message
        logAttributes.attributes["je_logtype"] = LogLevel.INFO.logType
        kirk.log(logAttributes)
    }
}
