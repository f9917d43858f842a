/*
 * Converts auth state to the login state type: with guest login enabled the result is always
 * LoggedOut; otherwise Standard accounts map to GUEST and every other account type to NATIVE.
 */
package app.account

import app.auth6.AuthState
import vouchers.AccountType
import vouchers.AuthState as LoginState

private fun AuthState.AccountType.toAccountType() =
    if (this == AuthState.AccountType.Standard) AccountType.GUEST
    else AccountType.NATIVE

fun AuthState.toLoginState(isGuestUserLoginEnabled: Boolean): LoginState =
    if (isGuestUserLoginEnabled) {
        LoginState.LoggedOut
    } else {
        when (this) {
            is AuthState.LoggedIn -> LoginState.LoggedIn(type.toAccountType())
            AuthState.LoggedOut -> LoginState.LoggedOut
        }
    }
