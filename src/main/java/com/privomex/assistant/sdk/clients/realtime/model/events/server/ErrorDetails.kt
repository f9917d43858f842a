/*
 * Holds the type, code and message of a server error, which ErrorEvent nests.
 */
package com.privomex.assistant.sdk.clients.realtime.model.events.server

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * JSON without param or event_id still decodes; both become null.
 */
@Serializable
public data class ErrorDetails(
  val type: String,
  val code: String,
  val message: String,
  private val param: String? = null,
  @SerialName("event_id")
  private val eventId: String? = null,
)
