/*
 * Holds exactly one value on one of two sides, Left or Right. Callers either match on the subclass
 * or read the nullable left and right accessors.
 */
package com.sendbird.android.auth.internal.utils

sealed class Either<out A, out B> {
    class Left<out A>(val value: A) : Either<A, Nothing>() {
        override fun toString(): String {
            return "Either.Left(value: $value)"
        }

        /**
         * Equality needs the same side and equal values, so Left(1) never equals Right(1), even
         * though both have the same hash.
         */
        override fun equals(other: Any?): Boolean {
            return when {
                this === other -> true
                other !is Left<*> -> false
                else -> value == other.value
            }
        }

        override fun hashCode(): Int = value.hashCode()
    }

    class Right<out B>(val value: B) : Either<Nothing, B>() {
        override fun toString(): String {
            return "Either.Right(value: $value)"
        }

        override fun equals(other: Any?): Boolean {
            return when {
                this === other -> true
                other !is Right<*> -> false
                else -> value == other.value
            }
        }

        override fun hashCode(): Int = value.hashCode()
    }

    /**
     * A null here means either the other side or a Left that holds null, and the two cases cannot
     * be told apart.
     */
    val left: A?
        get() = (this as? Left<A>)?.value
    val right: B?
        get() = (this as? Right<B>)?.value
}
