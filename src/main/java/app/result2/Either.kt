/*
 * Error or Success value; covariant Nothing slots let each case fit any Either.
 */
package app.result2

sealed class Either<out L, out R> {

    data class Error<out L>(val value: L) : Either<L, Nothing>()

    data class Success<out R>(val value: R) : Either<Nothing, R>()


}
