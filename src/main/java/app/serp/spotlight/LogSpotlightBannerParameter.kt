/*
 * Carries one banner event for SpotlightBannerLogger, with an optional message and INFO as the
 * default level.
 */
package app.serp.spotlight

import logging.LogLevel

data class LogSpotlightBannerParameter(
    val event: SpotlightBannerEvent,
    val message: String? = null,
    val logType: LogLevel = LogLevel.INFO
)
