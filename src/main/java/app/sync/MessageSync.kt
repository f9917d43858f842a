/*
 * Pages one channel's messages backward or forward from a starting timestamp, saves each page to
 * the channel cache and can merge it into the channel's stored message chunk. runInDirection
 * repeats syncOnce, and syncOnce fetches through loadMessages, which retries and backs off. After
 * each page, syncOnce decides whether to go on, based on whether the page was full, the loop cap,
 * a target timestamp already covered, and validity. Each step's SyncResult goes to the optional
 * listener. Syncs are equal by subclass and channel URL, and they are ordered by creation time.
 */
package app.sync

import app.api.ClientType
import app.cache4.HashUtils
import chat.errors.isSessionRelatedError
import app.channel.broadcast.ChannelManager
import app.channel.query2.MessageListParams
import app.log.LogCategory
import app.log.Logger2
import app.message.request.MessageListRequest
import app.message.request.MessageListSource
import app.messageform.BaseMessage
import app.messageform.MessageFactory
import app.sync.MessageSync.Direction.NEXT
import app.sync.MessageSync.Direction.PREV
import com.google.gson.JsonObject
import com.sendbird.android.auth.internal.utils.Either
import com.sendbird.android.auth.internal.utils.getJsonObjectListOrDefault
import com.sendbird.android.auth.internal.utils.Response2
import com.sendbird.android.channel.BaseChannel
import com.sendbird.android.channel.OpenChannel
import com.sendbird.android.channel.withGroupChannel
import app.channel.paging.MessagePager
import com.sendbird.android.exception.SendbirdException
import com.sendbird.android.internal.message.MessageChunk
import com.sendbird.android.internal.message.mergeMessageChunks
import session.SessionState
import java.util.concurrent.atomic.AtomicLong

/**
 * prevLimit and nextLimit are Either values. Left is a loop cap for that direction, where -1 means
 * no cap. Right is a target timestamp to page toward, where -1 means that direction is skipped.
 * fetchLimit sizes each request.
 */
internal sealed class MessageSync(
    context: SessionState,
    channelManager: ChannelManager,
    protected val channel: BaseChannel,
    val startingTs: Long,
    val prevLimit: Either<Int, Long>,
    val nextLimit: Either<Int, Long>,
    private val fetchLimit: Int,
) : BaseSync<SyncResult>(context, channelManager), Comparable<MessageSync> {

    enum class Direction {
        PREV,
        NEXT
    }

    /**
     * Holds the state of one walk. ts is where the next request is centred, and loopCount counts
     * the steps taken so far. syncOnce increments loopCount in place, and copy() in nextSyncData
     * carries it forward.
     */
    private data class MessageSyncData(
        val ts: Long,
        val direction: Direction,
        val maxLoopCountOrTargetTs: Either<Int, Long>,
        var loopCount: Int = 0 // for tracking loop count
    )

    private var listener: RunLoopHandler<SyncResult>? = null
    private var cursor: String? = null
    /**
     * Reset at the start of each loadMessages call, so retries are counted per page rather than
     * per sync.
     */
    private var retryCount = 0
    /**
     * Creation time in milliseconds, and the only key compareTo uses.
     */
    private val createdAt = AtomicLong(System.currentTimeMillis())

    /**
     * Blocks until a page arrives. Session-related errors are rethrown at once. Other errors are
     * retried with backoff for at most three attempts: the first two failures raise retryCount to
     * 1 and 2 and sleep, and the third failure throws.
     */
    private fun loadMessages(channel: BaseChannel, ts: Long, params: MessageListParams): List<BaseMessage> {
        var result = emptyList<BaseMessage>()
        Logger2.i(LogCategory.MESSAGE_SYNC, "loadMessages from ${ts}, limit=(${params.previousResultSize},${params.nextResultSize})")
        retryCount = 0
        while (true) {
            var exception: SendbirdException? = null
            var messages: List<BaseMessage> = emptyList()
            try {
                val response = requestOrThrow(
                    MessageListRequest(
                        isOpenChannel = channel is OpenChannel,
                        channelUrl = cursor
                            ?: channel.url, // if cursor is null, use channelUrl as cursor
                        parentMessageId = 0L,
                        idOrTimestamp = Either.Right(ts),
                        messageListParams = params,
                        source = MessageListSource.INTERNAL_BACKSYNC,
                        okHttpType = ClientType.BACK_SYNC
                    )
                )
                when(response){
                    is Response2.Success -> {
                        // Entries that createMessage2 turns into null are dropped, so the page can
                        // be shorter than what the server returned.
                        messages = response.value.asJsonObject.getJsonObjectListOrDefault(
                            "messages",
                            emptyList()
                        ).mapNotNull { messageJson ->
                            MessageFactory.createMessage2(context,channelManager, messageJson, channel.url, channel.channelType)
                        }
                    }
                    is Response2.Failure -> throw response.e
                }
                // A failed cache upsert makes the page count as empty rather than as an error, so
                // no retry follows and syncOnce sees no messages.
                if (channel.isCacheable && messages.isNotEmpty()) {
                    val success = channelManager.getChannelCache().upsertMessagesWithResults(channel, messages).first
                    if (!success) {
                        Logger2.i(LogCategory.MESSAGE_SYNC, "failed to save messages (${messages.size}).")
                        messages = emptyList()
                    }
                }
            } catch (e: SendbirdException) {
                exception = e
            }

            if (exception != null) {
                Logger2.error(exception)
                if (exception.code.isSessionRelatedError()) {
                    throw exception
                }
                retryCount++
                if (retryCount >= 3) {
                    Logger2.i(
                        LogCategory.MESSAGE_SYNC,
                        "exceeded max retry count when loading ts=$ts, limit=(${params.previousResultSize},${params.nextResultSize})."
                    )
                    throw exception
                }
                backoff()
            } else {
                result = messages
                break
            }
        }

        return result
    }

    private fun backoff() {
        // Sleeps the calling thread, so loadMessages must run on a thread that may block.
        Thread.sleep(context.config.retryDelay)
    }

    private fun syncOnce(data: MessageSyncData, updateChannelChunk: Boolean): SyncResult {
        Logger2.i(LogCategory.MESSAGE_SYNC, "syncOnce: $data, updateChannelChunk: $updateChannelChunk")

        // valueOf on the name requires MessagePager.Direction to declare PREV and NEXT, or it
        // throws IllegalArgumentException.
        val params = MessageListParams.create(MessagePager.Direction.valueOf(data.direction.name), fetchLimit)

        val messages = loadMessages(channel, data.ts, params)

        Logger2.i(LogCategory.MESSAGE_SYNC, "limit: [${params.previousResultSize}, ${params.nextResultSize}]," +
                " messages : ${messages.size}. [${messages.firstOrNull()?.toSummaryString()} - ${messages.lastOrNull()?.toSummaryString()}")

        // A side has more messages when the page filled the size requested for it. For example, 30
        // messages before ts against a previousResultSize of 30 gives hasPrev true, while 12 gives
        // false.
        val hasPrev = params.countMessagesBefore(messages, data.ts) >= params.previousResultSize
        val hasNext = params.countMessagesAfter(messages, data.ts) >= params.nextResultSize

        // create may return null, in which case nothing is merged below.
        val newChunk = MessageChunk.create(
            messages,
            hasNext = data.direction == PREV && !hasPrev
        )

        // With updateChannelChunk, the page is merged into the channel's stored chunk and the
        // whole chunk after merging is returned. Otherwise only the fresh page is returned.
        val chunk = when (updateChannelChunk) {
            true -> {
                newChunk?.let { mergeChunk(it) }
                withGroupChannel(channel) { it.messageChunk }
            }
            else -> newChunk
        }

        Logger2.i(LogCategory.MESSAGE_SYNC, "newChunk: $newChunk, updatedChunk: $chunk, updateChannelChunk: $updateChannelChunk")

        // Continue only while the page in the walking direction was full and there is a chunk to
        // step from.
        var canRunLoop = (when (data.direction) {
            PREV -> hasPrev
            NEXT -> hasNext
        }) && chunk != null

        Logger2.i(LogCategory.MESSAGE_SYNC, "hasPrev: $hasPrev, hasNext: $hasNext, runAgain: $canRunLoop")

        when (val loopCountOrTargetTs = data.maxLoopCountOrTargetTs) {
            is Either.Left -> {
                val loopCount = loopCountOrTargetTs.value
                // With a cap of 2, the first call leaves loopCount at 1 and may continue, and the
                // second reaches 2 and stops. A cap of -1 never stops the walk here.
                data.loopCount++
                if (data.loopCount >= loopCount && loopCount != -1) {
                    canRunLoop = false
                }
            }

            is Either.Right -> {
                // A target timestamp ends the walk once it falls inside the channel's chunk.
                val ts = loopCountOrTargetTs.value
                // Checks the channel's current chunk, not the chunk updated above.
                withGroupChannel(channel) { groupChannel ->
                    val latestChunk = groupChannel.messageChunk
                    if (latestChunk?.contains(ts) == true) {
                        canRunLoop = false
                    }
                }
            }
        }

        // Validity is checked last, so a sync whose connection, cacheability or lifecycle changed
        // mid-walk stops after this step.
        return SyncResult(data.direction, chunk, canRunLoop && isValid()).also {
            Logger2.i(LogCategory.MESSAGE_SYNC, "run result : $it")
        }
    }

    /**
     * Returns true only when mergeMessageChunk reports a change, and only then persists the
     * channel through upsertChannel.
     */
    private fun mergeChunk(newChunk: MessageChunk): Boolean {
        var result = false
        withGroupChannel(channel) { groupChannel ->

            Logger2.i(LogCategory.MESSAGE_SYNC, "currentChunk: ${groupChannel.messageChunk}, newMessageChunk: $newChunk")

            if (groupChannel.mergeMessageChunk(newChunk)) {
                result = true
                Logger2.i(LogCategory.MESSAGE_SYNC, "mergedChunk: ${groupChannel.messageChunk}")
                channelManager.upsertChannel(channel)
            }
        }
        return result
    }

    /**
     * Walks from startingTs in one direction until syncOnce says stop, and returns the merge of
     * all pages. It returns null if the direction is skipped or the first step yields no chunk.
     */
    protected fun runInDirection(direction: Direction, startingTs: Long, updateChannelChunk: Boolean = true): MessageChunk? {

        val loopCountOrTargetTs: Either<Int, Long> = when (direction) {
            PREV -> prevLimit
            NEXT -> nextLimit
        }

        Logger2.i(LogCategory.MESSAGE_SYNC, "runInDirection: $direction. startingTs: $startingTs, loopCountOrTs: $loopCountOrTargetTs, updateChunk: $updateChannelChunk")

        // A target must be set and lie on the walking side of startingTs. Going PREV from 1000, a
        // target of 800 runs, but 1200 or -1 returns null.
        if (loopCountOrTargetTs is Either.Right) {
            val targetTs = loopCountOrTargetTs.value
            val shouldRun = when (direction) {
                PREV -> targetTs != -1L && targetTs < startingTs
                NEXT -> targetTs != -1L && targetTs > startingTs
            }
            if (!shouldRun) {
                return null
            }
            Logger2.i(LogCategory.MESSAGE_SYNC, "direction: $direction, startingTs: $startingTs, targetTs: $targetTs")
        }

        // The next step starts at the edge of the accumulated chunk: its oldest ts going back, or
        // its latest ts going forward.
        fun MessageSyncData.nextSyncData(chunk: MessageChunk): MessageSyncData? {
            val ts = when (direction) {
                PREV -> chunk.oldestTs
                NEXT -> chunk.latestTs
            }
            return this.copy(ts = ts)
        }

        var syncData: MessageSyncData? = MessageSyncData(startingTs, direction, loopCountOrTargetTs)
        var mergedChunk: MessageChunk? = null

        while (syncData != null) {
            Logger2.i(LogCategory.MESSAGE_SYNC, "syncData: $syncData")
            val syncResult = syncOnce(syncData, updateChannelChunk)
            Logger2.i(LogCategory.MESSAGE_SYNC, "syncResult: $syncResult")

            // The listener sees each step's result before that result is folded into the
            // accumulated chunk.
            listener?.onNext(syncResult)

            Logger2.i(LogCategory.MESSAGE_SYNC, "newChunk: ${syncResult.newChunk}")

            // A null merge result ends the walk and leaves mergedChunk unchanged.
            val resultChunk = mergedChunk.mergeMessageChunks(syncResult.newChunk)
            if (resultChunk == null) {
                syncData = null
                continue
            }

            Logger2.i(LogCategory.MESSAGE_SYNC, "resultChunk: $resultChunk")
            syncData = when (syncResult.runLoopAgain) {
                // A step without a new chunk ends the walk even when runLoopAgain is true.
                true -> syncResult.newChunk?.let { syncData.nextSyncData(resultChunk) }
                else -> null
            }
            mergedChunk = resultChunk
        }

        return mergedChunk
    }

    protected fun setListener(listener: RunLoopHandler<SyncResult>?) {
        this.listener = listener
    }

    /**
     * Two syncs of the same subclass and channel URL are equal whatever their timestamps or
     * limits, so they count as duplicates. hashCode hashes only the URL to match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as MessageSync

        // Compare MessageSync instances by only comparing the channel URLs.
        return channel.url == other.channel.url
    }

    override fun hashCode(): Int {
        return HashUtils.hashAll(channel.url)
    }

    /**
     * Subclass simple name, or empty when the class has none.
     */
    override val syncName: String get() = this::class.simpleName.orEmpty()

    override fun toString() =
        "MessageSync(channel=${channel.url}, startingTs=$startingTs, loopCountOrTargetTs=[$prevLimit, $nextLimit], fetchLimit=$fetchLimit) ${super.toString()}"

    /**
     * Beyond the base checks, a sync is valid only while the session is connected and the channel
     * is cacheable.
     */
    override fun isValid(): Boolean {
        Logger2.i(LogCategory.MESSAGE_SYNC, "lifeCycle: $currentLifeCycle, useCache: ${context.isConnected}, cacheSupported: ${channel.isCacheable}")
        return super.isValid() && context.isConnected && channel.isCacheable
    }

    /**
     * Earlier-created syncs order first. Equal creation times compare as 0, even for different
     * channels.
     */
    override fun compareTo(other: MessageSync): Int =
        createdAt.get().compareTo(other.createdAt.get())

}
