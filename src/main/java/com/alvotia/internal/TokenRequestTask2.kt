/*
 * Runs one token request: if Alvotia's state guard rejects the call, it reports a status through
 * the callback pair and discards the request's trace; otherwise it hands both callbacks and the
 * request id to a fresh TokenRequestExecutor via TokenResultHandler.
 */
package com.alvotia.internal

import com.alvotia.Callback
import com.alvotia.Alvotia
import com.alvotia.RequestTokenStatus
import com.alvotia.RequestTokenWithStatus

internal class TokenRequestTask2(
    private val originalCallback: RunOnceRunnable,
    private val callback: Callback,
    private val requestId: Int,
) : () -> Unit {

    override fun invoke() {
        if (!Alvotia.guardValidState("generateRequestTokenWithStatus")) {
            val token = ""
            // ErrorState and any unrecognized state both yield INTERNAL_ERROR; only DefaultState
            // reports SDK_NOT_INITIALIZED.
            val status = when (Alvotia.currentState()) {
                ErrorState.INSTANCE -> RequestTokenStatus.INTERNAL_ERROR
                DefaultState.INSTANCE -> RequestTokenStatus.SDK_NOT_INITIALIZED
                else -> RequestTokenStatus.INTERNAL_ERROR
            }
            Alvotia.completeCallback(
                originalCallback,
                callback,
                RequestTokenWithStatus(token, status)
            )
            // The trace is dropped here because this path returns before any executor is started
            // for requestId.
            TraceRecorder.discardTrace(requestId)
            return
        }

        FlagHolder.ENABLED.get()
        TokenRequestExecutor().run {
            requestToken(
                TokenResultHandler(
                    originalCallback,
                    callback,
                    requestId,
                )
            )
        }
    }
}
