/*
 * Models the passwordless screen as a closed set of states. A state is plain content, a login step
 * in progress (a social provider, a verification code or account creation), or an error that
 * carries its display text. Because the hierarchy is sealed, callers can branch over it
 * exhaustively with when.
 */
package com.renvalio.authorization.ui.compose.passwordless

import app.linkify.UiText
import resources.AuthStringIds
import authorization.social.login.SocialLoginProvider

sealed interface PasswordlessState {
    data object Content : PasswordlessState

    sealed interface LoginStep : PasswordlessState {
        /**
         * Each social step object fixes its provider, so the buttons can compare it with their own
         * provider to decide which one shows loading.
         */
        sealed class Social(val socialLoginType: SocialLoginProvider) : LoginStep {
            data object Google : Social(SocialLoginProvider.GOOGLE)
            data object Facebook : Social(SocialLoginProvider.FACEBOOK)
        }
        data object VerificationCode : LoginStep
        data object CreateAccount : LoginStep
    }

    sealed class Error(
        val errorMessage: UiText,
    ) : PasswordlessState {
        data object EmailDoesNotExist : Error(
            UiText.fromResource(AuthStringIds.passwordless_email_does_not_exist),
        )

        data object InvalidEmail : Error(
            UiText.fromResource(AuthStringIds.passwordless_invalid_email),
        )

        data object TooManyAttempts : Error(
            UiText.fromResource(AuthStringIds.passwordless_too_many_attempts),
        )
    }
}
