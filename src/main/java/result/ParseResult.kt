package result

/**
 * A parse's outcome (from `auth.jwt.Jwt.Parser`'s calls): the parsed value, or the exception that stopped it.
 */
sealed class ParseResult<out T> {
    data class Success<out T>(val value: T) : ParseResult<T>()
    data class Failure(val exception: Throwable) : ParseResult<Nothing>()
}
