/*
 * Posts each completed result to the owner's dispatcher and, on that handler, passes it to the
 * callback only while the owner's scheduled task still allows it.
 */
package com.alvotia.internal

internal class ResultDispatcher2(private val owner: RemoteConfigFetcher2, private val callback: Function1<Result<Any?>, Unit>) : Function1<Result<Any?>, Unit> {
    override fun invoke(result: Result<Any?>) {
        val handlerDispatcher: Dispatcher3 = this.owner.dispatcher
        // Delivery runs on the dispatcher's handler, not on the thread that completed the result.
        handlerDispatcher.postOnHandler { deliverResult(result, this.owner, this.callback) }
    }

    companion object {
        // only the completion that moves the guard state from 0 to 3 reaches the callback
        fun deliverResult(result: Result<Any?>, owner: RemoteConfigFetcher2, callback: Function1<Result<Any?>, Unit>) {
            val failure: Throwable? = result.exceptionOrNull()
            if (failure == null) {
                // A non-null success value that is not an IntLongPair throws ClassCastException
                // here.
                val payload: IntLongPair? = result.getOrNull() as IntLongPair?
                val finisher: RunOnceRunnable? = owner.scheduledTask
                // A null scheduledTask, or one no longer in state 0, drops the success without
                // calling back.
                if (finisher != null && finisher.state.compareAndSet(0, 3)) {
                    // Wraps the payload with the owner's name cast to String; a null payload still
                    // succeeds.
                    callback.invoke(Result.success(ValueBinding(owner.name.value as String, payload)))
                    return
                }
                return
            }
            val finisher2: RunOnceRunnable? = owner.scheduledTask
            // Failure passes the original throwable through under the same one-time guard.
            if (finisher2 != null && finisher2.state.compareAndSet(0, 3)) {
                callback.invoke(Result.failure(failure))
            }
        }
    }
}
