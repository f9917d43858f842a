/*
 * Carries one geocoding result for LocationAnalytics.logAddressGeocoding; any field left out
 * defaults to not-found accuracy, an unknown match score, no address id and INFO level.
 */
package app.location.analytics

import app.geocoding.Accuracy
import app.geocoding.MatchScore
import logging.LogLevel

data class AddressGeocodingInfo(val provider: String,
                                val accuracy: Accuracy = Accuracy.NOT_FOUND,
                                val matchScore: MatchScore = MatchScore.UNKNOWN,
                                val addressId: String? = null,
                                val logType: LogLevel = LogLevel.INFO,
                                val endpoint: String,
                                val parameters: String)
