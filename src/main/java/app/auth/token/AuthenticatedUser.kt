package app.auth.token

/**
 * Who is using the app: a signed-out user, a guest (checked out without an account) or a user
 * with a registered account.
 */
sealed interface AuthenticatedUser {
    data object LoggedOutUser : AuthenticatedUser
    data object GuestUser : AuthenticatedUser
    data object RegisteredAccountUser : AuthenticatedUser
}
