/*
 * Obtains the session request token synchronously for a calling thread, waiting up to a timeout
 * for an asynchronous identity request when no token is cached yet. Every call bumps a shared
 * event counter, and each failed call also raises a persisted failure count. requestToken forwards
 * callbacks to the base class wrapped in a CallbackDispatcher.
 */
package com.alvotia.internal

import android.os.Looper
import function.Lambda1
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref

internal class TokenRequestExecutor : TokenRequest() {
    fun awaitRequestToken(timeout: Long): Result<*> {
        var result: Result<*>
        // Called on the main thread, it fails at once with MainThreadException rather than waiting
        // on the latch.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            // Do not block main thread
            FlagHolder.ENABLED.get()
            result = Result.failure<String>(MainThreadException())
        } else {
            result = try {
                val token = SessionCache.getSessionToken()
                    ?: throw FailureException("Request Token not available.")
                Result.success(token)
            } catch (t: Throwable) {
                Result.failure<String>(t)
            }
            val exception = result.exceptionOrNull()
            result = if (exception != null) {
                // Only a missing token (FailureException) leads to the wait; any other throwable
                // becomes a generic ReasonException.
                if (exception is FailureException) {
                    // A timeout of zero or less skips the asynchronous request and fails
                    // immediately.
                    if (timeout <= 0) {
                        Result.failure(TokenRequest.buildError("The request token is not available yet."))
                    } else {
                        val requestedToken = Ref.ObjectRef<Result<*>>()
                        val latch = CountDownLatch(1)
                        IdentityRequester.requestIdentityAsync(
                            LatchCountdownCallback(
                                requestedToken,
                                latch
                            )
                        )
                        // await returns after the countdown or after timeout milliseconds; a
                        // still-null element then means no answer arrived and is reported as a
                        // time-out.
                        latch.await(timeout, TimeUnit.MILLISECONDS)
                        val r = requestedToken.element as Result<*>?
                        if (r != null) {
                            if (r.exceptionOrNull() == null) {
                                Result.success(r.getOrNull())
                            } else {
                                Result.failure(
                                    TokenRequest.buildError(
                                        null as String?
                                    )
                                )
                            }
                        } else {
                            Result.failure(TokenRequest.buildError("Method execution timed out."))
                        }
                    }
                } else {
                    Result.failure(ReasonException("An error occurred during the task execution."))
                }
            } else {
                result
            }
        }

        // Reached on every path, success or failure.
        EventCounter.shared.increment(COUNTER_KEY)

        if (result.isFailure) {
            synchronized(PersistedStateLoader.INSTANCE) {
                val sender = ServiceLocator.eventSender
                val key = PersistedStateLoader.storeName
                // A missing stored count counts as 0, so the first failure stores 1 and a stored 2
                // becomes 3.
                sender.putValue(key, (sender.getInt(key) ?: 0) + 1)
            }
        }
        return result
    }

    companion object {
        val KEY: String = StringTable.primaryKey.value
        val COUNTER_KEY: String = StringTable.counterKey.value
        val ACCOUNT_ID_KEY: String = StringTable.accountIdKey.value
    }

    @Suppress("UNCHECKED_CAST")
    override fun requestToken(callback: Function1<*, *>) {
        super.requestToken(CallbackDispatcher(callback as (Result<Any?>) -> Unit))
    }
}
