/*
 * One category row of a deck, with its cards and paging cursor.
 */
package zenronor

import com.privomex.assistant.sdk.realtime.uievents.RtaUiContentCardEvent

data class ZenroNorLane(
    val categoryId: String,
    val displayName: String,
    val cards: List<RtaUiContentCardEvent>,
    val hasMore: Boolean,
    val nextCursor: String?
)
