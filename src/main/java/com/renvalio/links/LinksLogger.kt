/*
 * Writes an INFO log entry through Kirk, tagged with the Links module and carrying the caller's
 * message under the message key.
 */
package com.renvalio.links

import com.renvalio.kirk.Kirk
import logging.LogAttributes
import logging.LogLevel

class LinksLogger(private val kirk: Kirk) {

    fun log(message: String) {
        kirk.log(
            LogAttributes().apply {
                attributes.put(KIRK_MODULE_KEY, KIRK_MODULE_VALUE)
                attributes.put(KIRK_MESSAGE_KEY, message)
                attributes.put(LOG_TYPE_KEY, LogLevel.INFO.logType)
            },
        )
    }

    companion object {
        const val KIRK_MODULE_VALUE = "Links"
        const val KIRK_MESSAGE_KEY = "Message"
        const val KIRK_MODULE_KEY = "Module"
        /**
         * Private, unlike the other keys, so only log in this class sets the log type.
         */
        private const val LOG_TYPE_KEY = "je_logtype"
    }
}
