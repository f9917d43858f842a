/*
 * Turns a token-fetch Result into a callback posted through a new Dispatcher3 on
 * ListenerSingleton.instance. A success value passes through unchanged, null included, while any
 * failure becomes a ReasonException from TokenRequest.buildError.
 */
package com.alvotia.internal

internal class RequestTokenResultHandler internal constructor(
    private val callback: CallbackDispatcher,
    private val failureFactory: TokenRequest
) : (Result<String?>) -> Unit {

    companion object {
        private fun deliverResult(callback: CallbackDispatcher, value: String?) {
            callback.invoke(Result.success(value))
        }

        private fun deliverFailure(callback: CallbackDispatcher, f: ReasonException) {
            callback.invoke(Result.failure(f))
        }
    }

    override fun invoke(p1: Result<String?>) {
        onRequestResult(p1)
    }

    private fun onRequestResult(result: Result<String?>) {
        val ex = result.exceptionOrNull()
        if (ex == null) {
            Dispatcher3(ListenerSingleton.instance, true).postOnHandler {
                deliverResult(callback, result.getOrNull())
            }
            return
        }
        // Only a FailureException adds its message to the error text; any other exception gives
        // buildError a null message, so its details are dropped.
        val msg = if (ex is FailureException) {
            "The request token could not be retrieved. ${ex.message}"
        } else {
            null
        }
        val f: ReasonException = TokenRequest.buildError(msg)
        Dispatcher3(ListenerSingleton.instance, true).postOnHandler {
            deliverFailure(callback, f)
        }
    }
}
