/*
 * Extends the group channel's existing message chunk at both ends: forward from its latestTs and
 * backward from its oldestTs. The prev and next loop counts or target timestamps are handed to
 * MessageSync for this. The starting timestamp given to MessageSync is fixed at -1L. Without a
 * group channel or a chunk, the run ends DISPOSED with no fetch. Otherwise it ends DONE, or
 * DISPOSED when a fetch throws.
 */
package app.sync

import app.channel.broadcast.ChannelManager
import app.log.LogCategory.MESSAGE_SYNC
import app.log.Logger2
import com.sendbird.android.auth.internal.utils.Either
import com.sendbird.android.channel.BaseChannel
import com.sendbird.android.channel.withGroupChannel
import com.sendbird.android.exception.SendbirdException
import com.sendbird.android.internal.message.MessageSyncManagerImpl
import session.SessionState

internal class ExtendMessageChunkSync(
    context: SessionState,
    channelManager: ChannelManager,
    channel: BaseChannel,
    prevLoopCountOrTargetTs: Either<Int, Long> = Either.Left(1),
    nextLoopCountOrTargetTs: Either<Int, Long> = Either.Left(1),
    fetchLimit: Int = MessageSyncManagerImpl.DEFAULT_FETCH_LIMIT,
) : MessageSync(
    context,
    channelManager,
    channel,
    -1L,
    prevLoopCountOrTargetTs,
    nextLoopCountOrTargetTs,
    fetchLimit
) {
    private val tag
        get() = ExtendMessageChunkSync::class.simpleName ?: ""

    override val syncName: String
        get() = tag

    override fun toString(): String {
        return "ExtendMessageChunkSync(tag='$tag') ${super.toString()}"
    }

    @Synchronized
    @Throws(SendbirdException::class)
    override fun run2(runLoopHandler: RunLoopHandler<SyncResult>?) {
        super.setListener(runLoopHandler)

        val chunk = withGroupChannel(channel) { groupChannel ->
            Logger2.info(
                MESSAGE_SYNC,
                "MessageChunkExtendSync:run. ${channel.url}. " +
                        "chunk: ${groupChannel.messageChunk}, super: ${groupChannel.isSuper}"
            )
            // RUNNING is set inside the block, so it is reached only when withGroupChannel runs.
            // If the channel has no chunk, the lifecycle goes RUNNING and then DISPOSED.
            this.setLifeCycle(LifeCycle.RUNNING)

            groupChannel.messageChunk
        } ?: kotlin.run {
            Logger2.info(MESSAGE_SYNC, "chunk doesn't exist")
            this.setLifeCycle(LifeCycle.DISPOSED)
            return
        }

        var disposed = false
        try {
            Logger2.info(
                MESSAGE_SYNC,
                "extending the chunk $chunk until [$prevLimit, $nextLimit]"
            )
            // Both directions start from the chunk read above. NEXT runs first, so an exception
            // there skips the PREV fetch and the finally block sets DISPOSED.
            runInDirection(Direction.NEXT, chunk.latestTs)
            runInDirection(Direction.PREV, chunk.oldestTs)

        } catch (e: Exception) {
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
