/*
 * Two row heights; without SerialName they serialize under their constant names.
 */
package com.privomex.assistant.sdk.clients.realtime.model.events.server.model

import kotlinx.serialization.Serializable

@Serializable
enum class RowHeight {
    SLIM,
    NORMAL,
}
