/*
 * Buffers overlay operations under a mutex and applies them in groups. enqueue flushes at once
 * when the queue reaches maxBatchSize; otherwise it starts a single delayed flush job.
 * flushPending drains whatever is queued on demand. Batches are taken out of the list under the
 * lock but applied outside it. Each operation goes to the message store and then the flow stack,
 * in enqueue order, within one beginBatch/endBatch bracket.
 */
package com.privomex.assistant.sdk.vm

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import zenronor.FlowStackStore

/**
 * Coalesces closely spaced card overlay updates so Menu Deck can apply them in a single batch.
 * Batches are flushed either after [flushDelayMs] or when [maxBatchSize] items are queued.
 */
internal class CardOverlayBatcher(
    private val scope: CoroutineScope,
    private val flowManager: FlowStackStore,
    private val messageStore: AssistantMessageStore,
    private val flushDelayMs: Long = 120L,
    private val maxBatchSize: Int = 4
) {
    private val mutex = Mutex()
    private val pending = mutableListOf<BufferedOverlayOp>()
    private var flushJob: Job? = null

    suspend fun enqueue(op: BufferedOverlayOp) {
        // The snapshot and the clear happen under the lock, so each op lands in exactly one batch.
        // With maxBatchSize 4, the fourth enqueue returns all four ops and cancels the pending
        // timer.
        val flushNow = mutex.withLock {
            pending += op
            if (pending.size >= maxBatchSize) {
                flushJob?.cancel()
                flushJob = null
                pending.toList().also { pending.clear() }
            } else {
                scheduleFlushLocked()
                emptyList()
            }
        }
        if (flushNow.isNotEmpty()) {
            flushBatch(flushNow)
        }
    }

    suspend fun flushPending() {
        val toFlush = mutex.withLock {
            if (pending.isEmpty()) {
                flushJob?.cancel()
                flushJob = null
                emptyList()
            } else {
                flushJob?.cancel()
                flushJob = null
                pending.toList().also { pending.clear() }
            }
        }
        if (toFlush.isNotEmpty()) {
            flushBatch(toFlush)
        }
    }

    private fun scheduleFlushLocked() {
        // Only the first enqueue after a flush starts the timer, and later ones join that window.
        // The delay therefore counts from the oldest pending op, not the newest.
        if (flushJob?.isActive == true) return
        flushJob = scope.launch {
            delay(flushDelayMs)
            val toFlush = mutex.withLock {
                // flushJob is cleared under the lock so that the next enqueue schedules a fresh
                // timer.
                pending.toList().also { pending.clear() }.also {
                    flushJob = null
                }
            }
            if (toFlush.isNotEmpty()) {
                flushBatch(toFlush)
            }
        }
    }

    /**
     * Runs without holding the mutex. Calling endBatch in finally closes the flow stack batch even
     * if an apply call throws.
     */
    private fun flushBatch(batch: List<BufferedOverlayOp>) {
        if (batch.isEmpty()) return
        flowManager.beginBatch()
        try {
            batch.forEach { op ->
                messageStore.applyOverlay(
                    ui = op.ui,
                    overlayOperation = op.overlayOperation,
                    responseId = op.responseId,
                    flowId = op.flowId,
                    eventId = op.eventId,
                    turnSeq = op.turnSeq
                )
                flowManager.applyContentCard(
                    overlayOperation = op.overlayOperation,
                    flowId = op.flowId,
                    responseId = op.responseId,
                    ttl = op.ttlMs,
                    turnSeq = op.turnSeq,
                    ui = op.ui
                )
            }
        } finally {
            flowManager.endBatch()
        }
    }
}
