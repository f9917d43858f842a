/*
 * Either Valid or one of two Invalid cases; checking "is Invalid" covers both kinds of failure.
 */
package com.renvalio.authorization.ui.compose.completeaccount

internal sealed class ValidationResult {
    data object Valid : ValidationResult()

    sealed class Invalid : ValidationResult() {
        data object EmptyOrNull : Invalid()
        data object InvalidFormat : Invalid()
    }
}
