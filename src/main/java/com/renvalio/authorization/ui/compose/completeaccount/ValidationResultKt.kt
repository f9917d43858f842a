/*
 * These run a follow-up check only when the receiver is Invalid. A Valid receiver, or a null from
 * the block, yields Valid; otherwise the block's result is returned.
 */
package com.renvalio.authorization.ui.compose.completeaccount

internal inline fun ValidationResult.letIfError(block: () -> ValidationResult?): ValidationResult =
    if (this is ValidationResult.Invalid) {
        block() ?: ValidationResult.Valid
    } else {
        ValidationResult.Valid
    }

/**
 * The suspending form of letIfError; crossinline forbids non-local returns from the block.
 */
internal suspend inline fun ValidationResult.letAsyncIfError(
    crossinline block: suspend () -> ValidationResult?,
): ValidationResult = (this as? ValidationResult.Invalid)
    ?.let { block() }
    ?: ValidationResult.Valid
