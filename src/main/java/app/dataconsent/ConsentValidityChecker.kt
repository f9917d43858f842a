/*
 * Decides whether a timestamped cookie choice is still valid by adding a validity period to its
 * date.
 */
package app.dataconsent

import consent.CookiesModeTimeStamped
import java.time.LocalDate
import java.time.Period
import java.time.temporal.ChronoUnit

class ConsentValidityChecker {

    private fun validOrDefaultPeriod(consentValidityPeriod: Period): Period {
        // Only the days component is read; -1 selects the 180-day default.
        return when (consentValidityPeriod.get(ChronoUnit.DAYS).toInt()) {
            -1 -> defaultValidityPeriod
            else -> consentValidityPeriod
        }
    }

    fun isConsentValid(today: LocalDate, cookiesModeTimeStamped: CookiesModeTimeStamped, consentValidityPeriod: Period): Boolean {
        // Strict check: with 30 days, a choice made on day D expires on D+30.
        return today.isBefore(cookiesModeTimeStamped.date.plus(validOrDefaultPeriod(consentValidityPeriod)))
    }
}
