/*
 * Holds one content-card overlay update while it waits in CardOverlayBatcher. When its batch is
 * flushed, its fields are passed to the message store and the flow stack.
 */
package com.privomex.assistant.sdk.vm

import com.privomex.assistant.sdk.realtime.uievents.RtaUiContentCardEvent
import realtime.assistant.StackOperation

internal data class BufferedOverlayOp(
    val ui: RtaUiContentCardEvent,
    val overlayOperation: StackOperation?,
    val responseId: String,
    val flowId: String,
    val eventId: String,
    val turnSeq: Long?,
    val ttlMs: Long?
)
