package com.alvotia.internal

import kotlin.jvm.internal.Lambda

class CallbackDispatcher(val callback: Function1<Result<Any?>, Unit>) :
    Lambda<Unit>(1),
    Function1<Result<Any?>, Unit> {
    public fun dispatchResult(result: Result<Any?>) {
        callback.invoke(result)
        Dispatcher3(SingletonObject.INSTANCE, true).postOnHandler { incrementCounter() }
    }

    public override fun invoke(value: Result<Any?>) {
        dispatchResult(value)
    }

    companion object {
        private fun incrementCounter() {
            val shared = EventCounter.shared
            shared.increment(TokenRequestExecutor.ACCOUNT_ID_KEY)
        }
    }
}
