/*
 * Sends structured error logs through Kirk, tagging each with the RoktEcomm module, the error log
 * type, the failed operation name and the message.
 */
package analytics.rokt

import com.renvalio.kirk.Kirk
import logging.LogAttributes
import logging.LogLevel

class RoktEcommLogger(
    private val kirk: Kirk,
) {
    fun logError(
        operation: String,
        httpCode: Int?,
        message: String,
    ) {
        kirk.log(
            LogAttributes().apply {
                attributes[LogConsts.MODULE_KEY] = LogConsts.ROKT_ECOMM_MODULE_VALUE
                attributes[LogConsts.MESSAGE_KEY] = message
                attributes[LogConsts.LOG_TYPE] = LogLevel.ERROR.logType
                attributes[LogConsts.ROKT_ECOMM_OPERATION_KEY] = operation
                // The httpCode attribute is left out entirely when no code is known, for example
                // when MParticle was not initialized.
                httpCode?.let {
                    attributes[LogConsts.ROKT_HTTP_CODE_KEY] = it.toString()
                }
            },
        )
    }

    companion object {
        /**
         * Keys written into LogAttributes; renaming any of them changes the emitted log fields.
         */
        private object LogConsts {
            const val MESSAGE_KEY = "Message"
            const val LOG_TYPE = "je_logtype"
            const val MODULE_KEY = "Module"
            const val ROKT_ECOMM_MODULE_VALUE = "RoktEcomm"
            const val ROKT_ECOMM_OPERATION_KEY = "operation"
            const val ROKT_HTTP_CODE_KEY = "httpCode"
        }
    }
}
