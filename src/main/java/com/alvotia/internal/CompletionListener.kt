package com.alvotia.internal

import com.alvotia.Callback

// Hands the plain token (or null) to the caller's callback and closes its trace, as TokenCallbackHandler does for the status form.
internal class CompletionListener(private val callback: Callback, private val requestId: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        callback.onCompleted(value)
        TraceRecorder.finishTrace(requestId)
    }
}
