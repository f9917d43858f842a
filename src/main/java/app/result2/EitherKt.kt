/*
 * Wraps values as Either cases; getOrDefault returns the fallback on Error.
 */
package app.result2

fun <L> L.left() = Either.Error(this)

fun <R> R.right() = Either.Success(this)

fun <L, R> Either<L, R>.getOrDefault(or: R) = when (this) {
    is Either.Error -> or
    is Either.Success -> value
}
