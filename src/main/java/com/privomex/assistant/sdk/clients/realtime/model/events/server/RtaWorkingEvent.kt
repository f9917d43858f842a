/*
 * A server event reporting work progress under the name response.working; progress becomes 0 when
 * the payload omits it.
 */
package com.privomex.assistant.sdk.clients.realtime.model.events.server

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("response.working")
data class RtaWorkingEvent(
    val progress: Int = 0,
) : RtaServerEvent()
