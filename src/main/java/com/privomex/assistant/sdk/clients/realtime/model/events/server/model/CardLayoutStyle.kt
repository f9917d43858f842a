/*
 * Serializable header layout style, encoded in lowercase (FULL as full); CardHeader defaults to
 * FULL.
 */
package com.privomex.assistant.sdk.clients.realtime.model.events.server.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class CardLayoutStyle {
    @SerialName("full")
    FULL,
    @SerialName("compact")
    COMPACT,
    @SerialName("mini")
    MINI,
}
