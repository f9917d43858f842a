/*
 * Steps an index through items. Each step calls the callback with the new index and a last-step
 * flag, then posts advanceTask on source after the delay stored at that index. Setting started to
 * true makes the next advance return without doing anything, and finished is set once the end is
 * reached.
 */
package com.alvotia.internal

import java.util.concurrent.atomic.AtomicBoolean

class SequentialRunner(
    val source: Dispatcher3,
    val items: ArrayList<Number>,
    val callback: (Int, Boolean) -> Unit,
) {

    val started = AtomicBoolean(false)
    val finished = AtomicBoolean(false)

    var index = 0

    val advanceTask: ThrowingTask? = ThrowingTask {
        advance(this)
    }

    fun advance(sy: SequentialRunner) {
        if (sy.started.get()) {
            return
        }

        sy.index += 1

        // Example with items [5, 7, 9]: steps give index 1 (false, wait 7), index 2 (false, wait
        // 9) and index 3 (true). items[0] is never used as a delay.
        val reachedLast = sy.index >= sy.items.size

        sy.callback(sy.index, reachedLast)

        if (!reachedLast) {
            val task: ThrowingTask? = sy.advanceTask
            if (task != null) {
                sy.source.postOnHandlerDelayed(
                    sy.items[sy.index].toLong(),
                    { task.run() }
                )
            }
        } else {
            sy.finished.compareAndSet(false, true)
        }
    }
}
