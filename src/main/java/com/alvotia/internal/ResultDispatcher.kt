package com.alvotia.internal

import function.Lambda1

/**
 * Delivers a fetch outcome to [callback] on the owner's scheduler, at most once.
 */
class ResultDispatcher(
    val owner: ConfigFetcher,
    val callback: Lambda1<Result<ValueBinder>, Unit>
) : Lambda1<Any?, Any> {

    override fun invoke(p1: Any?): Any {
        dispatch(p1 as Result<*>)
        return Unit
    }

    fun dispatch(outcome: Result<*>) {
        // Deliver on the owner's scheduler.
        owner.dispatcher.postOnHandler {
            deliver(
                outcome, owner, callback
            )
        }
    }

    companion object {
        /** The Java collectors' form: hands a raw result value on to the request's continuation (as ReportWriter). */
        @JvmStatic
        @JvmName("dispatch")
        internal fun dispatch(result: Any?, continuation: RequestContinuation) = continuation.launchCallback(result)

        fun deliver(outcome: Result<*>, owner: ConfigFetcher, callback: Lambda1<Result<ValueBinder>, Unit>) {
            val err = outcome.exceptionOrNull()
            if (err == null) {
                val payload = outcome.getOrNull() as LongPair2?
                // Single-shot: only the first delivery moves the handle from 0 to 3.
                val cancelHandle = owner.scheduledTask
                if (cancelHandle != null && cancelHandle.state.compareAndSet(0, 3)) {
                    callback.invoke(Result.success(ValueBinder(owner.name.value as String, payload)))
                }
            } else {
                val cancelHandle = owner.scheduledTask
                if (cancelHandle != null && cancelHandle.state.compareAndSet(0, 3)) {
                    callback.invoke(Result.failure<ValueBinder>(err))
                }
            }
        }
    }
}
