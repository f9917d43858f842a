package app.sync

import app.channel.broadcast.ChannelManager
import app.log.LogCategory.MESSAGE_SYNC
import app.log.Logger2
import com.sendbird.android.auth.internal.utils.Either
import com.sendbird.android.channel.BaseChannel
import com.sendbird.android.channel.a
import com.sendbird.android.exception.SendbirdException
import com.sendbird.android.internal.message.l0_2
import session.SessionState

class ExtendMessageChunkSync(
    context: SessionState,
    channelManager: ChannelManager,
    channel: BaseChannel,
    prevLoopCountOrTargetTs: Either<Int, Long> = Either.Left(1),
    nextLoopCountOrTargetTs: Either<Int, Long> = Either.Left(1),
    fetchLimit: Int = l0_2.i.a(),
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

        val chunk = a(channel) { groupChannel ->
            Logger2.info(
                MESSAGE_SYNC,
                "MessageChunkExtendSync:run. ${channel.X()}. " +
                        "chunk: ${groupChannel.M1()}, super: ${groupChannel.q2()}"
            )
            this.setLifeCycle(LifeCycle.RUNNING)

            groupChannel.M1()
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
            // NEXT runs first. If it throws, PREV is skipped and the sync ends DISPOSED.
            runInDirection(Direction.NEXT, chunk.e())
            runInDirection(Direction.PREV, chunk.f())

        } catch (e: Exception) {
            val exception = SendbirdException(e)
            // This marks the failure so finally records DISPOSED. A normal exit records DONE.
            disposed = true
            throw exception
        } finally {
            this.setLifeCycle(if (disposed) LifeCycle.DISPOSED else LifeCycle.DONE)
        }

        Logger2.info(
            MESSAGE_SYNC,
            "sync done for ${channel.X()}. final messageChunk: ${a(channel) { it.M1() }}"
        )
    }
}
