package result

/**
 * Wraps any receiver, including null, as the failure case.
 */
fun <L> L.error(): Result.Error<L> {
    return Result.Error(this)
}

/** Creates an Success instance of Result with the given value*/
fun <R> R.success(): Result.Success<R> {
    return Result.Success(this)
}

/** Returns true if the instance of the structure represents a successful operation */
fun <L, R> Result<L, R>.isSuccess(): Boolean {
    return this is Result.Success
}

/** Returns the Success instance of the structure or the value passed to the function if the instance is an error*/
inline fun <L, R> Result<L, R>.getOrElse(defaultValue: R): R {
    // defaultValue is computed even on success; a Success holding null returns null, not the
    // default.
    return when (this) {
        is Result.Error -> defaultValue
        is Result.Success -> value
    }
}

/**
 * Runs the actions in order and returns the first success.
 * If none succeeds, the last action is run once more and its result is returned.
 */
suspend fun <L, R> doUntilSuccess(vararg actions: suspend () -> Result<L, R>): Result<L, R> {
    for (action in actions) {
        val result = action()
        if (result is Result.Success)
            return result
    }
    // With no actions, last() throws NoSuchElementException; otherwise the last action runs twice,
    // so its side effects repeat.
    return actions.last()()
}

/** Create a new Result instance transforming the success case*/
inline infix fun <L, R, R1> Result<L, R>.map(f: (R) -> R1): Result<L, R1> {
    return when (this) {
        is Result.Error -> value.error()
        is Result.Success -> f(value).success()
    }
}

/** Create a new Result instance transforming the error case*/
inline infix fun <L, R, L1> Result<L, R>.mapError(f: (L) -> L1): Result<L1, R> {
    return when (this) {
        is Result.Success -> value.success()
        is Result.Error -> f(value).error()
    }
}

/**
 * Creates a new Result instance transforming the success case.
 * This function is similar to the function [map] but runs in a suspending way, so the given function can execute suspending functions.
 * */
suspend infix fun <L, R, R1> Result<L, R>.suspendMap(function: suspend (R) -> R1): Result<L, R1> {
    return when (this) {
        is Result.Error -> value.error()
        is Result.Success -> function(value).success()
    }
}
