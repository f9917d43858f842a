/*
 * Starts a token request only after Alvotia's state check passes, and otherwise completes the
 * callback with null and discards the request's trace.
 */
package com.alvotia.internal

import com.alvotia.Callback
import com.alvotia.Alvotia

class TokenRequestTask(
    val state: RunOnceRunnable,
    val callback: Callback,
    val requestId: Int
) : () -> Unit {
    override fun invoke() {
        if (!Alvotia.guardValidState("generateRequestToken")) {
            Alvotia.completeCallback(state, callback, null)
            TraceRecorder.discardTrace(requestId)
            // Returning here keeps a token request from starting after the failed check.
            return
        }
        FlagHolder.ENABLED.get()
        // The handler gets the same state, callback and requestId for reporting the result.
        TokenRequestExecutor().requestToken(
            CompletionHandler(state, callback, requestId)
        )
    }
}
