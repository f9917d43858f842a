package com.alvotia.internal

import function.Lambda1
import java.util.concurrent.CountDownLatch
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

class LatchCountdownCallback(
    private val result: Ref.ObjectRef<Result<Boolean>?>,
    private val latch: CountDownLatch,
) : Lambda<Unit>(1), Lambda1<Result<Boolean>, Unit> {
    override fun invoke(o: Result<Boolean>) {
        result.element = o
        latch.countDown()
    }
}
