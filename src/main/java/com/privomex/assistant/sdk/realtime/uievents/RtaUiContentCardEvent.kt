package com.privomex.assistant.sdk.realtime.uievents

import com.privomex.assistant.sdk.clients.realtime.model.events.server.model.CardAction
import com.privomex.assistant.sdk.clients.realtime.model.events.server.model.CardHeader
import com.privomex.assistant.sdk.clients.realtime.model.events.server.model.ContentList
import realtime.assistant.StackOperation
import kotlinx.serialization.Serializable

/**
 * Content card to be rendered on the UI, with its header, content and actions.
 */
@Serializable
data class RtaUiContentCardEvent(
    val id: String,
    val revision: Int? = null,
    val responseId: String,
    val header: CardHeader,
    val content: ContentList,
    val flowId: String? = null,
    val overlayOperation: StackOperation? = null,
    val turnSequence: Long? = null,
    val actions: List<CardAction> = emptyList()
) : RtaUiEvent()
