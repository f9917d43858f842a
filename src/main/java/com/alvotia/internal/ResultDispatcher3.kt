package com.alvotia.internal

import kotlin.jvm.internal.Lambda
import org.json.JSONObject

class ResultDispatcher3(
    val client: TimeoutRequestTask,
    val callback: (Result<MacAddressFilter>) -> Unit,
): Lambda<Unit>(1),
    (Result<List<Any?>>) -> Unit {
    override fun invoke(result: Result<List<Any?>>) {
        client.scheduler.postOnHandler {
            deliver(
                result = result,
                client = client,
                callback = callback,
            )
        }
    }

    companion object {
        fun deliver(
            result: Result<List<Any?>>,
            client: TimeoutRequestTask,
            callback: (Result<MacAddressFilter>) -> Unit,
        ) {
            val exceptionOrNull: Throwable? = result.exceptionOrNull()
            if (exceptionOrNull != null) {
                val call: RunOnceRunnable? = client.pendingCall
                if (call != null && call.state.compareAndSet(0, 3)) {
                    callback(Result.failure(exceptionOrNull))
                }
                return
            }
            val tokens: List<Any?> = result.getOrThrow()
            val call0: RunOnceRunnable? = client.pendingCall
            if (call0 == null || !call0.state.compareAndSet(0, 3)) {
                return
            }
            callback(
                Result.success(
                    MacAddressFilter(
                        TimeoutRequestTask.tokenKey,
                        tokens,
                        (client.jsonSource.value.get() as JSONObject).optBoolean(
                            TimeoutRequestTask.apiKey, true,
                        ),
                    )
                )
            )
            return
        }
    }
}
