/*
 * Enumerates hero image kinds, each serialized under the lowercase name in its SerialName.
 */
package com.privomex.assistant.sdk.clients.realtime.model.events.server.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class HeroImageType {
    @SerialName("dish") DISH,
    @SerialName("map") MAP,
    @SerialName("hygiene") HYGIENE,
}
