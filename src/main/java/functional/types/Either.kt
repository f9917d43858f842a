/*
 * Holds exactly one of two values, either a Left or a Right.
 */
package functional.types

sealed interface Either<L, R> {

    data class Left<L, R>(val value: L) : Either<L, R>

    data class Right<L, R>(val value: R) : Either<L, R>

}
