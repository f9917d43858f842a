/*
 * Carries one address accuracy result for LocationAnalytics.logAddressAccuracy; accuracy defaults
 * to Precision.NOT_FOUND.score and the level defaults to INFO.
 */
package app.location.analytics

import app.geocoding.Precision
import logging.LogLevel

data class AddressAccuracyInfo(val endpoint: String,
                               val parameters: String,
                               val provider: String,
                               val accuracy: Int = Precision.NOT_FOUND.score,
                               val logType: LogLevel = LogLevel.INFO)
