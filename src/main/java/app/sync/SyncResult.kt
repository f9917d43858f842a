/*
 * Holds the outcome of one syncOnce step: its direction, the chunk (either the merged channel
 * chunk or just the fresh page), and whether runInDirection should fetch again. Equality covers
 * all three fields. hashCode combines them in the same order with a multiplier of 31, and a null
 * chunk counts as 0.
 */
package app.sync

import com.sendbird.android.internal.message.MessageChunk

internal class SyncResult(
    private val direction: MessageSync.Direction,
    val newChunk: MessageChunk?,
    val runLoopAgain: Boolean
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SyncResult) return false

        if (direction != other.direction) return false
        if (newChunk != other.newChunk) return false
        if (runLoopAgain != other.runLoopAgain) return false

        return true
    }

    override fun hashCode(): Int {
        var result = direction.hashCode()
        result = 31 * result + (newChunk?.hashCode() ?: 0)
        result = 31 * result + (if (runLoopAgain) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "MessageSyncResult(direction=$direction, newMessageChunk=$newChunk, runLoopAgain=$runLoopAgain)"
    }
}
