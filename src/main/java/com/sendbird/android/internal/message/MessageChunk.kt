package com.sendbird.android.internal.message

import app.messageform.BaseMessage

/**
 * The range of a group channel's messages that the local cache holds without a gap: from the
 * oldest to the latest message's timestamp. prevSyncDone is true once the range reaches back to
 * the channel's first message.
 */
class MessageChunk(
    oldestTs: Long,
    latestTs: Long,
    prevSyncDone: Boolean = false
) {
    var oldestTs: Long = oldestTs
        private set
    var latestTs: Long = latestTs
        private set
    var prevSyncDone: Boolean = prevSyncDone
        private set

    operator fun contains(ts: Long): Boolean = ts in oldestTs..latestTs

    /** Whether the two ranges overlap or touch, so they can become one. */
    fun isOverlapping(other: MessageChunk): Boolean =
        other.oldestTs <= latestTs && oldestTs <= other.latestTs

    /** Whether this range ends before the other one does (the other holds newer messages). */
    fun isOlderThan(other: MessageChunk): Boolean = latestTs < other.latestTs

    /**
     * Widens this range by the other one when they overlap; true when the range changed.
     * A range that does not overlap is left as it is (it would leave a gap).
     */
    fun merge(other: MessageChunk): Boolean {
        if (!isOverlapping(other)) return false
        val newOldest = minOf(oldestTs, other.oldestTs)
        val newLatest = maxOf(latestTs, other.latestTs)
        val newPrevSyncDone = when {
            other.oldestTs < oldestTs -> other.prevSyncDone
            other.oldestTs == oldestTs -> prevSyncDone || other.prevSyncDone
            else -> prevSyncDone
        }
        val changed = newOldest != oldestTs || newLatest != latestTs || newPrevSyncDone != prevSyncDone
        oldestTs = newOldest
        latestTs = newLatest
        prevSyncDone = newPrevSyncDone
        return changed
    }

    fun copy(): MessageChunk = MessageChunk(oldestTs, latestTs, prevSyncDone)

    override fun equals(other: Any?): Boolean =
        other is MessageChunk && other.oldestTs == oldestTs && other.latestTs == latestTs && other.prevSyncDone == prevSyncDone

    override fun hashCode(): Int = (oldestTs.hashCode() * 31 + latestTs.hashCode()) * 31 + prevSyncDone.hashCode()

    override fun toString(): String = "MessageChunk(range=[$oldestTs-$latestTs], prevSyncDone=$prevSyncDone)"

    companion object {
        /**
         * The range the messages cover; null for no messages. hasNext is the caller's flag that the
         * page reached the channel's first message.
         */
        @JvmStatic
        fun create(messages: List<BaseMessage>, hasNext: Boolean): MessageChunk? {
            if (messages.isEmpty()) return null
            val timestamps = messages.map { it.createdAt }
            return MessageChunk(timestamps.min(), timestamps.max(), hasNext)
        }
    }
}

/** The two ranges as one: either one when the other is null, else their union when they overlap, else null. */
fun MessageChunk?.mergeMessageChunks(other: MessageChunk?): MessageChunk? {
    if (this == null) return other?.copy()
    if (other == null) return copy()
    val merged = copy()
    return if (merged.isOverlapping(other)) merged.also { it.merge(other) } else null
}
