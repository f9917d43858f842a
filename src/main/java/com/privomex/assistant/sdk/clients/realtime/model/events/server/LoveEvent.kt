/*
 * Decodes a server event tagged "love" as a singleton with no payload.
 */
package com.privomex.assistant.sdk.clients.realtime.model.events.server

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("love")
public data object LoveEvent: RtaServerEvent()
