package auth.logging

import com.renvalio.kirk.Kirk
import logging.LogAttributes
import logging.LogLevel

public class PasswordlessLoginLogger(private val kirk: Kirk) {
    /**
     * Each passwordless step's outcome, with the integrity provider in use (none when neither
     * Google's nor Huawei's is on the device).
     */
    public fun log(event: PasswordlessLoginEvent, provider: IntegrityTokenProvider?) {
        val logAttributes =
            LogAttributes().apply {
                attributes["je_logtype"] = LogLevel.INFO.logType
                attributes["Module"] = "Authorization"
                attributes["Message"] = "Passwordless login step finished with ${event.value}"
                attributes["Passwordless Login Event"] = event.value
                attributes["Provider"] = provider?.value.toString()
            }
        kirk.log(logAttributes)
    }
}
