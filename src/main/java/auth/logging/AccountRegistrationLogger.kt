/*
 * Builds one INFO attribute map for a finished account registration step and passes it to
 * kirk.log. The step's value appears twice: inside the Message text and under its own key.
 */
package auth.logging

import com.renvalio.kirk.Kirk
import logging.LogAttributes
import logging.LogLevel

public class AccountRegistrationLogger(private val kirk: Kirk) {
    public fun logRegistrationStep(event: RegistrationStepResult) {
        val logAttributes =
            LogAttributes().apply {
                attributes["je_logtype"] = LogLevel.INFO.logType
                attributes["Module"] = "Authorization"
                attributes["Message"] = "Complete Account registration step finished with ${event.value}"
                attributes["Complete Account Event"] = event.value
            }
        kirk.log(logAttributes)
    }
}
