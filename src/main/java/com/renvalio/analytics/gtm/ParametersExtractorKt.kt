/*
 * Runs a block and wraps its result as Right, or any thrown Exception as Left. An Error is not
 * caught.
 */
@file:JvmName("ParametersExtractorKt")

package com.renvalio.analytics.gtm

import arrow.core.Either
import arrow.core.left
import arrow.core.right

internal fun <T> attempt(block: () -> T): Either<Throwable, T> = try {
    block().right()
} catch (e: Exception) {
    e.left()
}
