package com.alvotia.internal

import com.alvotia.Callback
import com.alvotia.Alvotia
import kotlin.jvm.internal.Lambda

internal class CompletionHandler(
    private val request: RunOnceRunnable,
    private val callback: Callback,
    private val requestId: Int
) : Lambda<Any?>(1), Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        val result = p1 as Result<*>
        val updatedValue = result.getOrNull()
        val completionListener = CompletionListener(callback, requestId)
        val functionCallbackAdapter = FunctionCallbackAdapter(completionListener)
        Alvotia.completeCallback(request, functionCallbackAdapter, if (result.isFailure) null else updatedValue)
        return Unit
    }
}
