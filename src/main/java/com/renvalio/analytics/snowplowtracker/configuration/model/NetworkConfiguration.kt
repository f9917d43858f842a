/*
 * Serializable network settings; endpoint and method are both required, and method uses
 * HttpMethod's lowercase names.
 */
package com.renvalio.analytics.snowplowtracker.configuration.model

import kotlinx.serialization.Serializable

@Serializable
public data class NetworkConfiguration(
    val endpoint: String,
    val method: HttpMethod,
)
