/*
 * Batches a flow's items into lists of at most maxSize: a producer buffers upstream items in a
 * channel, and a select loop drains that buffer every intervalMs, or a final time once the
 * producer finishes, sending only non-empty lists.
 */
package com.raltetia.core.coroutine

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.produce
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.selects.onTimeout
import kotlinx.coroutines.selects.select

@OptIn(ExperimentalCoroutinesApi::class)
fun <T> Flow<T>.chunk(
    intervalMs: Long,
    maxSize: Int,
): Flow<List<T>> = channelFlow {
    coroutineScope {
        val upstreamCollection = Job()
        // Capacity maxSize makes the producer suspend once a batch is waiting, so at most maxSize
        // items remain for the final drain.
        val upstream = produce(capacity = maxSize) {
            this@chunk.collect { channel.send(it) }

            // Finished collection the upstream
            upstreamCollection.complete()
        }

        do {
            val selected = select {
                upstreamCollection.onJoin {
                    val list = upstream.drainAll(maxSize = maxSize)
                    if (list.isNotEmpty()) send(list)

                    // Exit the loop
                    false
                }

                // With maxSize 3 and 5 items buffered, this tick sends 3, and the other 2 wait for
                // the next tick.
                onTimeout(intervalMs) {
                    val list = upstream.drainAll(maxSize = maxSize)
                    if (list.isNotEmpty()) send(list)

                    // Remain in the loop
                    true
                }
            }

        } while (selected)
    }
}

@OptIn(ExperimentalCoroutinesApi::class)
private fun <T> ReceiveChannel<T>.drainAll(
    accumulator: MutableList<T> = mutableListOf(),
    maxSize: Int
): List<T> {
    // Stops at maxSize or when nothing is ready. A channel closed with a cause rethrows that
    // cause, while a normally closed one just ends the batch.
    while (accumulator.size != maxSize) {
        val result = tryReceive()

        if (result.isSuccess) {
            accumulator.add(result.getOrThrow())
        } else {
            val e = result.exceptionOrNull()

            if (e != null) {
                throw e
            } else {
                break
            }
        }
    }

    return accumulator
}
