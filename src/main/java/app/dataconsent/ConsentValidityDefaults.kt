package app.dataconsent

import java.time.Period

/**
 * ConsentValidityChecker uses this when the configured period has -1 days.
 */
private val DEFAULT_VALIDITY_PERIOD = Period.ofDays(180)

/**
 * Default validity period, used when the consent validity period is not set
 */
val defaultValidityPeriod: Period
    get() {
        return DEFAULT_VALIDITY_PERIOD
    }
