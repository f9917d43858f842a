/*
 * Carries how many suggestions an API call returned, for LocationAnalytics.logApiSuggestions, at
 * INFO level by default.
 */
package app.location.analytics

import logging.LogLevel

data class ApiSuggestionsInfo(val endpoint: String,
                              val parameters: String,
                              val provider: String,
                              val suggestionsCount: Int,
                              val logType: LogLevel = LogLevel.INFO)
