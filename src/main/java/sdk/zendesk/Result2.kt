/*
 * Wraps an outcome as either a success value or a failure error.
 */
package sdk.zendesk

sealed class Result<out T, out E> {

    data class Success<out T>(val value: T) : Result<T, Nothing>()

    data class Failure<out E>(val error: E) : Result<Nothing, E>()
}
