package com.alvotia.internal

internal class RequestTokenResultHandler internal constructor(
    private val callback: TokenCallback,
    private val failureFactory: TokenRequestErrorFactory
) : (Result<String?>) -> Unit {

    companion object {
        private fun deliverResult(callback: TokenCallback, value: String?) {
            callback.invoke(Result.success(value))
        }

        private fun deliverFailure(callback: TokenCallback, f: Failure) {
            callback.invoke(Result.failure(f))
        }
    }

    override fun invoke(p1: Result<String?>) {
        onRequestResult(p1)
    }

    private fun onRequestResult(result: Result<String?>) {
        val ex = result.exceptionOrNull()
        if (ex == null) {
            MainThreadDispatcher(ListenerSingleton.instance, true).postOnHandler {
                deliverResult(callback, result.getOrNull())
            }
            return
        }
        val msg = if (ex is FailureException) {
            "The request token could not be retrieved. ${ex.message}"
        } else {
            null
        }
        val f: Failure = failureFactory.buildFailure(msg)
        MainThreadDispatcher(ListenerSingleton.instance, true).postOnHandler {
            deliverFailure(callback, f)
        }
    }
}
