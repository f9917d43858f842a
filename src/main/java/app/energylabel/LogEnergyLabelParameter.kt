/*
 * Bundles an event with an optional message and log level, defaulting to no message and INFO.
 */
package app.energylabel

import logging.LogLevel

data class LogEnergyLabelParameter(
        val event: EnergyLabelEvent,
        val message: String? = null,
        val logType: LogLevel = LogLevel.INFO,
)
