// Stand-in for PubNub's Kotlin SDK request result (see com/pubnub/api/PubNub.kt).
package com.pubnub.api.v2.callbacks

import com.pubnub.api.PubNubException

class Result<out T> private constructor(private val value: T?, private val error: PubNubException?) {
    fun onSuccess(action: (T) -> Unit): Result<T> {
        @Suppress("UNCHECKED_CAST")
        if (error == null) action(value as T)
        return this
    }

    fun onFailure(action: (PubNubException) -> Unit): Result<T> {
        error?.let(action)
        return this
    }

    companion object {
        fun <T> success(value: T): Result<T> = Result(value, null)

        fun <T> failure(error: PubNubException): Result<T> = Result(null, error)
    }
}
