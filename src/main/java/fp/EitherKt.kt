/*
 * Lifts values into Left or Right and transforms, chains or collapses them, passing any Left
 * through unchanged.
 */
package fp

import function.Lambda1
import functional.types.Either

fun <L, R> L.left(): Either<L, R> =
    Either.Left(this)

fun <L, R> R.right(): Either<L, R> =
    Either.Right(this)

//map
fun <L, R, S> Either<L, R>.map(f: Lambda1<R, S>): Either<L, S> =
    when (this) {
        is Either.Left -> Either.Left(value)
        is Either.Right -> Either.Right(f(value))
    }

/**
 * Catches every Throwable, errors included, so a failure in f becomes a Left instead of
 * propagating.
 */
fun <R> attempt(f: () -> R): Either<Throwable, R> {
    return try {
        f().right()
    } catch (throwable: Throwable) {
        throwable.left()
    }
}

/**
 * The function returns an Either itself, so a Right can become a Left.
 */
suspend fun <L, R, S> Either<L, R>.flatMapSuspend(function: suspend (R) -> Either<L, S>): Either<L, S> {
    return when (this) {
        is Either.Left -> Either.Left(this.value)
        is Either.Right -> function(this.value)
    }
}

fun <L, R, S> Either<L, R>.fold(fl: Lambda1<L, S>, fr: Lambda1<R, S>): S =
    when (this) {
        is Either.Left -> fl(value)
        is Either.Right -> fr(value)
    }
