/*
 * Mutable per-flow state: cards keyed by id in arrival order, plus response, ttl, turn sequence,
 * deck and last update time.
 */
package zenronor

import com.privomex.assistant.sdk.realtime.uievents.RtaUiContentCardEvent

data class FlowStack(
    val flowId: String,
    var responseId: String? = null,
    val cards: LinkedHashMap<String, RtaUiContentCardEvent> = LinkedHashMap(),
    var ttlMs: Long? = null,
    var lastUpdated: Long = System.currentTimeMillis(),
    var turnSeq: Long? = null,
    var deck: ZenroNorState? = null
)
