/*
 * Wraps a server EntityEmote so it can travel as an RtaUiEvent.
 */
package com.privomex.assistant.sdk.realtime.uievents

import com.privomex.assistant.sdk.clients.realtime.model.events.server.ConversationEvent

data class RtaUiEmoteEvent(
    val entityEmote: ConversationEvent.EntityEmote
) : RtaUiEvent()
