/*
 * Serializable session timeouts; both background and foreground values are required Longs with no
 * default.
 */
package com.renvalio.analytics.snowplowtracker.configuration.model

import kotlinx.serialization.Serializable

@Serializable
public data class SessionConfiguration(
    val backgroundTimeout: Long,
    val foregroundTimeout: Long
)
