package com.alvotia.internal

internal class CallbackAdapter(
    private val request: DeferredValueSource,
    private val callback: RequestContinuation,
) : (Result<Any?>) -> Unit {

    override fun invoke(value: Result<Any?>) = onResult(value)

    fun onResult(value: Result<Any?>) {
        request.scheduler.postOnHandler {
            deliverResult(value, callback, request)
        }
    }

    companion object {
        fun deliverResult(
            value: Result<Any?>,
            callback: RequestContinuation,
            request: DeferredValueSource,
        ) {
            val throwable = value.exceptionOrNull()
            if (throwable == null) {
                val results = value.getOrNull() as List<NamedFlag?>
                callback.invoke(
                    Result.success(
                        NamedListMutation(
                            request.identifier,
                            results,
                        ),
                    ),
                )
            } else {
                callback.invoke(Result.failure(throwable))
            }
        }
    }
}
