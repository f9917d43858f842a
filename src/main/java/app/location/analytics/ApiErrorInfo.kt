/*
 * Carries a failed API call for LocationAnalytics.logApiError, which drops it when error is a
 * cancellation.
 */
package app.location.analytics

import logging.LogLevel

data class ApiErrorInfo(val provider: String,
                        val endpoint: String,
                        val parameters: String,
                        val error: Throwable,
                        val logType: LogLevel = LogLevel.ERROR)
