/*
 * Runs a suspending block on a Right value only, then returns the receiver unchanged.
 */
package com.renvalio.basketapi.repository

import arrow.core.Either

@Suppress("UNUSED")
suspend fun <T : BasketError, Basket> Either<T, Basket>.alsoOnSuccess(
    block: suspend (Basket) -> Unit
): Either<T, Basket> {
    if (this is Either.Right) {
        block(value)
    }
    return this
}
