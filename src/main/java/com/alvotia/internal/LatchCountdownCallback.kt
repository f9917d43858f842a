/*
 * Hands an asynchronous Result back to a waiting thread: each call stores it in the shared ref and
 * then counts the latch down.
 */
package com.alvotia.internal

import function.Lambda1
import java.util.concurrent.CountDownLatch
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

class LatchCountdownCallback(
    private val result: Ref.ObjectRef<Result<*>>,
    private val latch: CountDownLatch,
) : Lambda<Unit>(1), Lambda1<Result<String>, Unit> {
    override fun invoke(o: Result<String>) {
        // Stored before countDown, so a thread released from await on the latch reads this result
        // rather than a stale one.
        result.element = o
        latch.countDown()
    }
}
