package com.renvalio.analytics.snowplowtracker.configuration.model

import kotlinx.serialization.Serializable

/**
 * A bundled Snowplow default configuration file; only the first bundle is read.
 */
@Serializable
public data class Configuration(
    val configurationBundle: List<ConfigurationBundle>,
)

@Serializable
public data class ConfigurationBundle(
    val namespace: String,
    val trackerConfiguration: TrackerConfiguration,
    val emitterConfiguration: EmitterConfiguration,
    val sessionConfiguration: SessionConfiguration,
    val networkConfiguration: NetworkConfiguration,
)
