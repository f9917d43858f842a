/*
 * Wraps an assistant response in a server event tagged "response.assistant.response".
 */
package com.privomex.assistant.sdk.clients.realtime.model.events.server

import com.privomex.assistant.sdk.clients.assistant.model.UserAssistantResponse
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The response key has no default value, so decoding needs it present.
 */
@Serializable
@SerialName("response.assistant.response")
public data class RtaAssistantResponseEvent(
  val response: UserAssistantResponse,
  ): RtaServerEvent()
