package com.privomex.assistant.sdk.clients.realtime.model.events.server

import kotlinx.serialization.Serializable

/** The first realtime server events (faces, working, audio buffer, errors), chosen by "type". */
@Serializable
sealed class RtaServerEvent
