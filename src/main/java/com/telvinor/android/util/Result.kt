package com.telvinor.android.util

/** The outcome of a use case that gives a value: the value, or an error with what is known of it. */
sealed class Result<out T> {
    data class Success<out T>(val value: T) : Result<T>()

    data class Error(
        val message: String? = null,
        val exception: Throwable? = null,
        val errorMessage: String? = null,
    ) : Result<Nothing>()
}

/** The outcome of a use case that gives no value. */
sealed class CompletableResult {
    object Completed : CompletableResult()

    data class Error(val exception: Throwable) : CompletableResult()
}
