/*
 * Serializable avatar sizes; each constant travels under its SerialName, so SMALL is encoded as
 * Small.
 */
package com.privomex.assistant.sdk.clients.realtime.model.events.server.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class AvatarSize {
    @SerialName("Small")
    SMALL,
    @SerialName("Normal")
    NORMAL,
    @SerialName("Large")
    LARGE
}
