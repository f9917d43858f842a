package app.auth6

/**
 * Represents the current authentication/session state.
 *
 * - [LoggedOut] when no user is logged in.
 * - [LoggedIn] when a user session exists. Includes the [type] plus nullable [tokenUserDetails].
 */
sealed class AuthState {
    /** Account experience type (standard vs premium). */
    sealed class AccountType {
        /** Standard account user. */
        object Standard : AccountType()
        /** Premium account user. */
        object Premium : AccountType()
    }

    // Represents the application when a user is logged out.
    object LoggedOut : AuthState()
    // Represents the application when a user is logged in.
    data class LoggedIn(
        val type: AccountType,
        val tokenUserDetails: TokenUserDetails?
    ) : AuthState()
}
