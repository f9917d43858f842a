/*
 * Groups two singleton outcomes, social login success and a generic error, under one interface.
 */
package com.renvalio.authorization.ui.compose.passwordless

interface PasswordlessOutcome {
    data object SocialLoginSuccess : PasswordlessOutcome
    data object GenericError : PasswordlessOutcome
}
