/*
 * Mirrors emitted AuthState values onto the AlvotiaWrapper, setting the account id on login and
 * clearing it on logout.
 */
package fraud

import app.auth6.AuthState
import app.auth6.userDetails
import kotlinx.coroutines.flow.FlowCollector

internal class AuthStateCollector(private val alvotiaWrapper: AlvotiaWrapper) : FlowCollector<AuthState> {
    override suspend fun emit(value: AuthState) {
        handleAuthState(value)
    }

    private suspend fun handleAuthState(authState: AuthState) {
        when (authState) {
            is AuthState.LoggedIn -> {
                // A LoggedIn state that has no user details or no global user id leaves the
                // previously set account id unchanged.
                authState.userDetails?.platformUserIdGlobal?.let { globalUserId ->
                    alvotiaWrapper.setAccountId(globalUserId)
                }
            }
            is AuthState.LoggedOut -> {
                alvotiaWrapper.clearAccount()
            }
        }
    }
}
