package com.renvalio.analytics.snowplowtracker.configuration.model

import kotlinx.serialization.Serializable

/**
 * Every flag must be present in the input because none has a default.
 */
@Serializable
public data class TrackerConfiguration(
    val appId: String,
    val sessionContext: Boolean,
    val applicationContext: Boolean,
    val platformContext: Boolean,
    val geoLocationContext: Boolean,
    val screenContext: Boolean,
    val screenViewAutotracking: Boolean,
    val lifecycleAutotracking: Boolean,
    val installAutotracking: Boolean,
    val exceptionAutotracking: Boolean,
    val diagnosticAutotracking: Boolean,
    val logLevel: LogLevel,
)
