/*
 * Builds a message chunk around startingTs for a group channel and stores it on the channel,
 * unless the channel's current chunk already contains that timestamp. run2 checks the current
 * chunk first, then createNewChunk fetches messages forward and backward from startingTs through
 * runInDirection and merges the two halves. The result is first offered to the current chunk
 * through tryMergeWithCurrentChunk. If that merge is refused, the result replaces the current
 * chunk only when the current one is older. The lifecycle is RUNNING while fetching and ends DONE,
 * or DISPOSED when an exception escapes.
 */
package app.sync

import app.channel.broadcast.ChannelManager
import app.log.LogCategory.MESSAGE_SYNC
import app.log.Logger2
import com.sendbird.android.auth.internal.utils.Either
import com.sendbird.android.channel.BaseChannel
import com.sendbird.android.channel.withGroupChannel
import com.sendbird.android.exception.SendbirdException
import com.sendbird.android.internal.message.MessageChunk
import com.sendbird.android.internal.message.mergeMessageChunks
import com.sendbird.android.internal.message.MessageSyncManagerImpl
import session.SessionState

internal class CreateMessageChunkSync(
    context: SessionState,
    channelManager: ChannelManager,
    channel: BaseChannel,
    startingTs: Long = Long.MAX_VALUE,
    prevLoopCountOrTargetTs: Either<Int, Long> = Either.Left(1),
    nextLoopCountOrTargetTs: Either<Int, Long> = Either.Left(1),
    fetchLimit: Int = MessageSyncManagerImpl.DEFAULT_FETCH_LIMIT,
) : MessageSync(
    context,
    channelManager,
    channel,
    startingTs,
    prevLoopCountOrTargetTs,
    nextLoopCountOrTargetTs,
    fetchLimit,
) {
    private val tag
        get() = CreateMessageChunkSync::class.simpleName ?: ""

    override val syncName: String
        get() = tag

    override fun toString(): String {
        return "CreateMessageChunkSync(tag='$tag') ${super.toString()}"
    }

    @Throws(Exception::class)
    private fun createNewChunk(ts: Long): MessageChunk? {
        Logger2.info(MESSAGE_SYNC, "Create new chunk from: $ts")

        val nextChunk = if (ts != Long.MAX_VALUE) {
            runInDirection(Direction.NEXT, ts, false)
        } else {
            null
        }
        val prevChunk = runInDirection(Direction.PREV, ts, false)

        // Both halves are passed to mergeMessageChunks(), and either one may be null.
        return nextChunk.mergeMessageChunks(prevChunk).also { newChunk ->
            Logger2.info(
                MESSAGE_SYNC,
                "nextChunk: $nextChunk, prevChunk: $prevChunk, newChunk: $newChunk"
            )
        }
    }

    /**
     * Returns false both when mergeMessageChunk rejects the chunk and when withGroupChannel(channel) yields null.
     */
    private fun tryMergeWithCurrentChunk(newChunk: MessageChunk): Boolean = withGroupChannel(channel) { groupChannel ->
        Logger2.info(MESSAGE_SYNC, "tryMergeWithCurrentChunk. currentChunk: ${groupChannel.messageChunk}, newChunk: $newChunk")
        if (groupChannel.mergeMessageChunk(newChunk)) {
            Logger2.info(MESSAGE_SYNC, "merged with existing chunk. ${groupChannel.messageChunk}")
            // The merged chunk is persisted only when mergeMessageChunk accepted it.
            channelManager.upsertChannel(channel)
            true
        } else {
            false
        }
    } ?: false

    /**
     * Synchronized so that two run2 calls on the same instance cannot fetch and replace the chunk
     * at the same time. The listener is set before any lifecycle change.
     */
    @Synchronized
    @Throws(SendbirdException::class)
    override fun run2(runLoopHandler: RunLoopHandler<SyncResult>?) {
        super.setListener(runLoopHandler)

        val initialMessageChunk = withGroupChannel(channel) { groupChannel ->
            Logger2.info(
                MESSAGE_SYNC,
                "MessageChunkCreateSync:run. ${channel.url}. " +
                        "chunk: ${groupChannel.messageChunk}, super: ${groupChannel.isSuper}, " +
                        "startingTs: $startingTs"
            )
            groupChannel.messageChunk
        }

        initialMessageChunk?.let { chunk ->
            // startingTs가 chunk 안에 포함되지 않았다면 (startingTs가 범위 바깥이라면) sync 필요
            if (chunk.contains(startingTs)) {
                Logger2.info(
                    MESSAGE_SYNC,
                    "chunk exists($chunk) and chunk contains the startingTs($startingTs)"
                )
                // A chunk that already covers startingTs needs no fetch, so the sync ends DONE
                // without ever entering RUNNING.
                this.setLifeCycle(LifeCycle.DONE)
                return
            }
        }

        this.setLifeCycle(LifeCycle.RUNNING)

        var disposed = false
        try {
            Logger2.info(MESSAGE_SYNC, "creating new chunk")
            // A null merged chunk ends the run here. The finally block still sets DONE, but the
            // closing log below is skipped.
            val newChunk = createNewChunk(startingTs) ?: return

            // when the new chunk can't be merged, the current chunk decides whether it is replaced by the new one
            if (!tryMergeWithCurrentChunk(newChunk) && initialMessageChunk != null && initialMessageChunk.isOlderThan(newChunk)) {
                withGroupChannel(channel) { groupChannel ->
                    Logger2.info(MESSAGE_SYNC, "replace with new chunk. ${groupChannel.messageChunk}")
                    groupChannel.messageChunk = newChunk
                }
                // Saved outside the withGroupChannel(channel) block, so it runs whenever the isOlderThan check passed, even
                // if that block did not run.
                channelManager.upsertChannel(channel)
            }
        } catch (e: Exception) {
            // Any failure, including one from runInDirection, is wrapped in a SendbirdException
            // and rethrown after disposed is set, so the finally block records DISPOSED.
            val exception = SendbirdException(e)
            disposed = true
            throw exception
        } finally {
            this.setLifeCycle(if (disposed) LifeCycle.DISPOSED else LifeCycle.DONE)
        }

        Logger2.info(
            MESSAGE_SYNC,
            "sync done for ${channel.url}. final messageChunk: ${withGroupChannel(channel) { it.messageChunk }}"
        )
    }
}
