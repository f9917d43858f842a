/*
 * HTTP method choices, each given a lowercase serial name, such as "get" for GET.
 */
package com.renvalio.analytics.snowplowtracker.configuration.model

import kotlinx.serialization.SerialName

public enum class HttpMethod {
    @SerialName("get")
    GET,
    @SerialName("post")
    POST
}
