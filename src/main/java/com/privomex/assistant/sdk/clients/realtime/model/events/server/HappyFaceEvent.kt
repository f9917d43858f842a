/*
 * Decodes a server event tagged "face.happy" as a singleton carrying no fields.
 */
package com.privomex.assistant.sdk.clients.realtime.model.events.server

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("face.happy")
public data object HappyFaceEvent: RtaServerEvent()
