/*
 * Carries the result of a gap check: the messages and has-more flag for each side, whether each
 * side is continuous, and the changes made by upserting.
 */
package app.cache.db

import app.messageform.BaseMessage

internal data class GapCheckResult(
    val prevMessages: List<BaseMessage>,
    val nextMessages: List<BaseMessage>,
    val prevHasMore: Boolean,
    val nextHasMore: Boolean,
    val upsertResults: List<MessageChange>,
    val isPrevContinuous: Boolean,
    val isNextContinuous: Boolean
)
