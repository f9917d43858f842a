/*
 * Result type that holds either a successful value or a SendbirdException with a flag saying the
 * failure came from the fallback API. Both cases compare by content.
 */
package com.sendbird.android.auth.internal.utils

import com.sendbird.android.exception.SendbirdException

internal sealed class Response2<out A> {
    class Success<out A>(val value: A) : Response2<A>() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Success<*>) return false
            if (value != other.value) return false

            return true
        }

        override fun hashCode(): Int {
            // A null value hashes to 0, which keeps equal Success(null) instances consistent.
            return value?.hashCode() ?: 0
        }

        override fun toString(): String {
            return "Response.Success(value: $value)"
        }
    }

    /**
     * Because Failure extends Response2<Nothing> and A is covariant, one Failure can stand in for
     * a response of any value type.
     */
    class Failure(val e: SendbirdException, val fromFallbackApi: Boolean = false) : Response2<kotlin.Nothing>() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Failure) return false
            if (e != other.e) return false
            if (fromFallbackApi != other.fromFallbackApi) return false

            return true
        }

        override fun hashCode(): Int {
            var result = e.hashCode()
            // Combines both fields with the usual 31 multiplier, matching the fields compared in
            // equals.
            result = 31 * result + if (fromFallbackApi) 1 else 0
            return result
        }

        override fun toString(): String {
            return "Response.Failure(e: $e, fromFallbackApi: $fromFallbackApi)"
        }
    }

    fun exceptionOrNull(): SendbirdException? {
        // Success yields null.
        return (this as? Failure)?.e
    }
}
