/*
 * Describes one geolocation attempt for LocationAnalytics.logGeolocation. Only requestType is
 * required; each nullable field left null is left out of the log entry, and locationAgeMs is
 * logged in whole seconds.
 */
package app.location.analytics

import logging.LogLevel

data class GeolocationInfo(val requestType: GeolocationRequestType,
                           val accuracyInMetres: Int? = null,
                           val requestDurationMs: Int? = null,
                           val locationAgeMs: Long? = null,
                           val isFresh: Boolean? = null,
                           val isAccurate: Boolean? = null,
                           val errorType: GeolocationErrorType? = null,
                           val logType: LogLevel = LogLevel.INFO,
                           val exception: Throwable? = null)
