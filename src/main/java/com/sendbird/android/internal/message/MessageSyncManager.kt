package com.sendbird.android.internal.message

import app.channel.broadcast.ChannelManager
import app.log.LogCategory
import app.log.Logger2
import app.sync.BaseSync
import app.sync.CreateMessageChunkSync
import app.sync.ExtendMessageChunkSync
import app.sync.FetchedChunksRequest
import app.sync.LoopCountRequest
import app.sync.MessageSync
import app.sync.SyncRequest
import app.sync.SyncResult
import app.sync.TargetTsRequest
import com.sendbird.android.auth.internal.utils.Either
import com.sendbird.android.auth.internal.utils.ExecutorFactory
import com.sendbird.android.auth.stat.StatManager
import session.SessionState
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService

/**
 * Runs the message syncs of the local cache: each fills a group channel's message chunk from the
 * server (a new chunk around a timestamp, the current chunk extended, or a gap fetched).
 */
internal interface MessageSyncManager {
    /** Runs the request's sync on the calling thread; the handler sees each page's result. */
    fun runSync(request: SyncRequest, runLoopHandler: BaseSync.RunLoopHandler<SyncResult>?)

    /** Queues the request's sync to run in the background. */
    fun requestSync(request: SyncRequest)

    /** Disposes the running syncs of these channels. */
    fun disposeSyncs(channelUrls: Collection<String>)

    /** Starts the background syncs again (after a connect). */
    fun startSyncs()

    /** Disposes every sync and drops the queued ones (on stop or logout). */
    fun stopSyncs()
}

internal class MessageSyncManagerImpl(
    private val context: SessionState,
    private val channelManager: ChannelManager,
    @Suppress("unused") private val statsCollectorManager: StatManager,
) : MessageSyncManager {
    private val running = ConcurrentHashMap<String, MutableSet<MessageSync>>()
    private val queued = ConcurrentHashMap.newKeySet<SyncRequest>()
    @Volatile
    private var started = false
    private var executor: ExecutorService? = null

    private fun createSyncs(request: SyncRequest): List<MessageSync> = when (request) {
        is LoopCountRequest -> listOf(
            CreateMessageChunkSync(
                context, channelManager, request.channel, request.startingTs,
                Either.Left(request.prevLoopCount), Either.Left(request.nextLoopCount),
            )
        )
        is TargetTsRequest -> listOf(
            ExtendMessageChunkSync(
                context, channelManager, request.channel,
                Either.Right(request.prevTargetTs), Either.Right(request.nextTargetTs),
            )
        )
        // A gap: from its latest message back to its oldest.
        is FetchedChunksRequest -> request.fetchedChunks.map { chunk ->
            CreateMessageChunkSync(
                context, channelManager, request.channel, chunk.latestTs,
                Either.Right(chunk.oldestTs), Either.Right(-1L),
            )
        }
    }

    override fun runSync(request: SyncRequest, runLoopHandler: BaseSync.RunLoopHandler<SyncResult>?) {
        val channelUrl = request.channel.url
        createSyncs(request).forEach { sync ->
            val syncs = running.getOrPut(channelUrl) { ConcurrentHashMap.newKeySet() }
            syncs += sync
            try {
                Logger2.i(LogCategory.MESSAGE_SYNC, "runSync: $sync")
                sync.run2(runLoopHandler)
            } finally {
                syncs -= sync
            }
        }
    }

    @Synchronized
    override fun requestSync(request: SyncRequest) {
        queued += request
        if (started) submit(request)
    }

    private fun submit(request: SyncRequest) {
        val executor = executor ?: ExecutorFactory.newSingleThreadExecutor("msm-e").also { executor = it }
        executor.execute {
            if (!queued.remove(request)) return@execute
            try {
                runSync(request, null)
            } catch (e: Exception) {
                Logger2.i(LogCategory.MESSAGE_SYNC, "sync failed: ${e.message}")
            }
        }
    }

    override fun disposeSyncs(channelUrls: Collection<String>) {
        channelUrls.forEach { url ->
            running.remove(url)?.forEach { it.dispose() }
            queued.removeAll { it.channel.url == url }
        }
    }

    @Synchronized
    override fun startSyncs() {
        started = true
        queued.toList().forEach { submit(it) }
    }

    @Synchronized
    override fun stopSyncs() {
        started = false
        queued.clear()
        running.values.forEach { syncs -> syncs.forEach { it.dispose() } }
        running.clear()
        executor?.shutdownNow()
        executor = null
    }

    companion object {
        /** Messages a sync asks for in one page. */
        const val DEFAULT_FETCH_LIMIT = 100
    }
}
