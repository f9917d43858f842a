package result

import kotlin.coroutines.cancellation.CancellationException

/** Wraps the value as the failure case. */
fun <L> failure(value: L): Result<L, Nothing> = Result.Error(value)

/** Wraps the value as the failure case; the form most callers write (import result.error). */
fun <L> error(value: L): Result<L, Nothing> = Result.Error(value)

/** Wraps the value as the success case. */
@JvmName("successOf")
fun <R> success(value: R): Result<Nothing, R> = Result.Success(value)

/** Same as [success], typed for a caller that names both sides. */
fun <R> R.asSuccess(): Result<Nothing, R> = Result.Success(this)

/** Same as [error], typed for a caller that names both sides. */
fun <L> L.asError(): Result<L, Nothing> = Result.Error(this)

fun <R, L> R.toSuccess(): Result<L, R> = Result.Success(this)

fun <L, R> L.toError(): Result<L, R> = Result.Error(this)

/**
 * Runs the block and wraps what it returns as Success, or what it throws as Error.
 * Cancellation of the calling coroutine is rethrown, not wrapped.
 */
inline fun <R> result(block: () -> R): Result<Throwable, R> = try {
    Result.Success(block())
} catch (e: CancellationException) {
    throw e
} catch (e: Throwable) {
    Result.Error(e)
}

inline fun <R> tryResult(block: () -> R): Result<Throwable, R> = result(block)

inline fun <R> catching(block: () -> R): Result<Throwable, R> = result(block)

inline fun <T, R> T.runCatching(block: T.() -> R): Result<Throwable, R> = result { block() }

/** Chains another operation on the success value; an Error passes through unchanged. */
inline infix fun <L, R, R1> Result<L, R>.flatMap(f: (R) -> Result<L, R1>): Result<L, R1> = when (this) {
    is Result.Error -> this
    is Result.Success -> f(value)
}

inline infix fun <L, R, R1> Result<L, R>.andThen(f: (R) -> Result<L, R1>): Result<L, R1> = flatMap(f)

inline infix fun <L, R, R1> Result<L, R>.mapSuccess(f: (R) -> R1): Result<L, R1> = map(f)

/** Runs the block on the error value, if any, and returns the receiver unchanged. */
inline fun <L, R> Result<L, R>.onError(f: (L) -> Unit): Result<L, R> {
    if (this is Result.Error) f(value)
    return this
}

inline fun <L, R> Result<L, R>.onFailure(f: (L) -> Unit): Result<L, R> = onError(f)

inline fun <L, R> Result<L, R>.onLeft(f: (L) -> Unit): Result<L, R> = onError(f)

/** Runs the block on the success value, if any, and returns the receiver unchanged. */
inline fun <L, R> Result<L, R>.onSuccess(f: (R) -> Unit): Result<L, R> {
    if (this is Result.Success) f(value)
    return this
}

inline fun <L, R> Result<L, R>.onRight(f: (R) -> Unit): Result<L, R> = onSuccess(f)

/** Turns an Error into a Success with the value the block makes from the error. */
inline fun <L, R> Result<L, R>.recover(f: (L) -> R): Result<Nothing, R> = when (this) {
    is Result.Error -> Result.Success(f(value))
    is Result.Success -> this
}

/** Collapses both cases into one value. */
inline fun <L, R, T> Result<L, R>.fold(onError: (L) -> T, onSuccess: (R) -> T): T = when (this) {
    is Result.Error -> onError(value)
    is Result.Success -> onSuccess(value)
}
