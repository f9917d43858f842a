package com.alvotia.internal

/**
 * Forwards a successful string result to [callback] unchanged. A failure is forwarded as a
 * [FailureException]: one message for [SdkDisabledException], another for any other failure.
 */
internal class ResultCallbackWrapper(
    private val callback: (Any?) -> Unit,
) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        val outcome = p1 as Result<*>
        val obj = outcome.getOrNull()
        val exception = outcome.exceptionOrNull()
        if (exception == null) {
            callback.invoke(Result.success(obj as String))
        } else if (exception is SdkDisabledException) {
            callback.invoke(Result.failure<Any?>(FailureException(StringTable.sdkDisabledMessage.value as String)))
        } else {
            callback.invoke(Result.failure<Any?>(FailureException(StringTable.genericFailureMessage.value as String)))
        }
    }
}
