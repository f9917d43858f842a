/*
 * A deck of category lanes for one flow and response, with paging.
 */
package zenronor

data class ZenroNorState(
    val flowId: String,
    val lanes: List<ZenroNorLane>,
    val responseId: String,
    val turnSequence: Long?,
    val hasMore: Boolean,
    val nextCursor: String?,
    val loadMoreLabel: String?
)
