package com.sendbird.android.auth.internal.utils

import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

/**
 * A one-shot wait with a time limit (named for the log): await() blocks until release() or throws
 * TimeoutException when the time passes.
 */
internal class TimedLatch(val name: String, private val timeoutMillis: Long) {
    private val latch = CountDownLatch(1)

    fun release() = latch.countDown()

    fun await() {
        if (!latch.await(timeoutMillis, TimeUnit.MILLISECONDS)) throw TimeoutException("$name timed out")
    }
}
