/*
 * Turns the result of a token request into a RequestTokenWithStatus and passes it to
 * Alvotia.completeCallback, together with the run-once request state and an adapter that forwards
 * the status to a TokenCallbackHandler bound to the request ID.
 */
package com.alvotia.internal

import com.alvotia.Callback
import com.alvotia.Alvotia
import com.alvotia.RequestTokenStatus
import com.alvotia.RequestTokenWithStatus

internal class TokenResultHandler(
    private val requestState: RunOnceRunnable,
    private val callback: Callback,
    private val requestId: Int
) : Function1<Result<String?>, Unit> {
    override fun invoke(result: Result<String?>) {
        val token = result.getOrNull()
        // A failed result and a successful null token both become an empty token with
        // INTERNAL_ERROR.
        val status = if (token != null) {
            RequestTokenWithStatus(token, RequestTokenStatus.SUCCESS)
        } else {
            RequestTokenWithStatus("", RequestTokenStatus.INTERNAL_ERROR)
        }
        val tokenCallback = TokenCallbackHandler(callback, requestId)
        // The adapter casts its argument back to RequestTokenWithStatus before calling the
        // handler, so completeCallback must pass through the status it was given.
        Alvotia.completeCallback(requestState, FunctionCallbackAdapter { tokenCallback(it as RequestTokenWithStatus) }, status)
    }
}
