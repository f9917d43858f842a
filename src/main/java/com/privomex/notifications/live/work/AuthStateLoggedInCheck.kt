/*
 * Returns true only when the given auth state is AuthState.LoggedOut, otherwise false.
 */
package com.privomex.notifications.live.work

import app.auth6.AuthState

class AuthStateLoggedInCheck {
    suspend operator fun invoke(current: AuthState): Boolean = current is AuthState.LoggedOut
}
