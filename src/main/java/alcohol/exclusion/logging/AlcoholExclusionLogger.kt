/*
 * Builds structured log entries for the alcohol self-exclusion feature and passes each one to the
 * injected kirk instance. Every method fills a fresh LogAttributes with the same Module and
 * ModuleFeature tags plus a fixed message, so the entries share one filterable feature tag. The
 * two error methods use the ERROR log type and add the caller's text under errorMessage, while the
 * other two use INFO.
 */
package alcohol.exclusion.logging

import com.renvalio.kirk.Kirk
import logging.LogAttributes
import logging.LogLevel

class AlcoholExclusionLogger(
    private val kirk: Kirk
) {
    fun logScreenDisplayed() {
        val logAttributes = LogAttributes().apply {
            // The je_logtype value taken from the level is what separates these INFO entries from
            // the ERROR ones below.
            attributes["je_logtype"] = LogLevel.INFO.logType
            attributes["Module"] = "Exclusions"
            attributes["ModuleFeature"] = "ALCOHOL"
            attributes["Message"] = "Alcohol self exclusion screen displayed"
        }
        kirk.log(logAttributes)
    }

    fun logFetchError(message: String) {
        val logAttributes = LogAttributes().apply {
            attributes["je_logtype"] = LogLevel.ERROR.logType
            attributes["Module"] = "Exclusions"
            attributes["ModuleFeature"] = "ALCOHOL"
            attributes["Message"] = "Alcohol self exclusion error fetching exclusions"
            // The caller's text is stored as given, with no trimming or length check here.
            attributes["errorMessage"] = message
        }
        kirk.log(logAttributes)
    }

    fun logPreferenceUpdated() {
        val logAttributes = LogAttributes().apply {
            attributes["je_logtype"] = LogLevel.INFO.logType
            attributes["Module"] = "Exclusions"
            attributes["ModuleFeature"] = "ALCOHOL"
            attributes["Message"] = "Alcohol self exclusion preference updated"
        }
        kirk.log(logAttributes)
    }

    fun logUpdateError(message: String) {
        val logAttributes = LogAttributes().apply {
            attributes["je_logtype"] = LogLevel.ERROR.logType
            attributes["Module"] = "Exclusions"
            attributes["ModuleFeature"] = "ALCOHOL"
            attributes["Message"] = "Alcohol self exclusion error updating exclusions"
            attributes["errorMessage"] = message
        }
        kirk.log(logAttributes)
    }
}
