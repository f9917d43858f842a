/*
 * A server event with no data, sent under the name response.working.complete to signal that work
 * has finished.
 */
package com.privomex.assistant.sdk.clients.realtime.model.events.server

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("response.working.complete")
data object RtaWorkingCompleteEvent : RtaServerEvent()
