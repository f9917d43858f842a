/*
 * A data-free server event sent under the name face.sad, so one shared object instance serves
 * every occurrence.
 */
package com.privomex.assistant.sdk.clients.realtime.model.events.server

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@SerialName("face.sad")
@Serializable
data object SadFaceEvent : RtaServerEvent()
