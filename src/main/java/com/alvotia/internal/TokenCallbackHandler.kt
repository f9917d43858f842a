/*
 * Passes the token result to the callback, then finishes the trace with id cbId.
 */
package com.alvotia.internal

import com.alvotia.Callback
import com.alvotia.RequestTokenWithStatus

internal class TokenCallbackHandler(
    private val callback: Callback,
    private val cbId: Int
) : (RequestTokenWithStatus) -> Unit {

    override fun invoke(data: RequestTokenWithStatus) {
        callback.onCompleted(data)
        TraceRecorder.finishTrace(cbId)
    }
}
