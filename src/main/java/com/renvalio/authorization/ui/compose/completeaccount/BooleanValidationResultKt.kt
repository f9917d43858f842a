/*
 * Maps true to Valid and false to InvalidFormat, never to EmptyOrNull.
 */
package com.renvalio.authorization.ui.compose.completeaccount

internal fun Boolean.toValidationResult(): ValidationResult = when {
    this -> ValidationResult.Valid
    else -> ValidationResult.Invalid.InvalidFormat
}
