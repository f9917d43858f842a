/*
 * Decodes a server event tagged "error" into its id and error details.
 */
package com.privomex.assistant.sdk.clients.realtime.model.events.server

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Unlike in ErrorDetails, event_id has no default, so it must be present.
 */
@Serializable
@SerialName("error")
public data class ErrorEvent(
  @SerialName("event_id")
  private val eventId:String,
  val error: ErrorDetails
): RtaServerEvent()
