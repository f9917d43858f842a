package com.alvotia.internal

internal class ResultDispatcher2(private val owner: AdvancedPollingTask, private val callback: Function1<Result<Any?>, Unit>) : Function1<Result<Any?>, Unit> {
    override fun invoke(result: Result<Any?>) {
        val handlerDispatcher: HandlerDispatcher = this.owner.scheduler
        handlerDispatcher.postOnHandler { deliverResult(result, this.owner, this.callback) }
    }

    companion object {
        // only the completion that moves the guard state from 0 to 3 reaches the callback
        fun deliverResult(result: Result<Any?>, owner: AdvancedPollingTask, callback: Function1<Result<Any?>, Unit>) {
            val failure: Throwable? = result.exceptionOrNull()
            if (failure == null) {
                val payload: PollPayload = result.getOrNull() as PollPayload
                val finisher: MulticallbackFinisher? = owner.guard
                if (finisher != null && finisher.state.compareAndSet(0, 3)) {
                    callback.invoke(Result.success(ValueBinding(owner.nameLazy.value, payload)))
                    return
                }
                return
            }
            val finisher2: MulticallbackFinisher? = owner.guard
            if (finisher2 != null && finisher2.state.compareAndSet(0, 3)) {
                callback.invoke(Result.failure(failure))
            }
        }
    }
}
