/*
 * Reads the first auth state emitted and, for a logged-in user, builds PersonalDetailsData from
 * the stored user details; runCatching turns every failure, including a logged-out state, into a
 * failed Result instead of a thrown exception.
 */
package app.account.usecase

import app.auth6.AuthState
import app.auth6.SessionProvider
import app.auth6.userDetails
import kotlinx.coroutines.flow.first
import personaldetails.PersonalDetailsData

/** A use case that fetches the user's "personal details" (if user is logged-in). */
class GetUserDetailsUseCase(
    private val authStateProvider: SessionProvider,
) {
    suspend operator fun invoke(): Result<PersonalDetailsData> = runCatching {
        val authState = authStateProvider.observeAuthState().first()
        checkNotNull<AuthState.LoggedIn>(authState as? AuthState.LoggedIn) {
            "User is not logged in"
        }
        val userDetails = authState.userDetails!!

        val firstName = userDetails.userFirstName
        val surname = userDetails.userSurname
        // Both parts must be non-blank, so "Ann" with a blank surname yields a null name rather
        // than a half-built one.
        val name = if (!firstName.isNullOrBlank() && !surname.isNullOrBlank()) {
            "$firstName $surname"
        } else {
            null
        }
        val email = userDetails.userEmail
        // Only Standard accounts are marked as needing a password.
        val requiresPassword = authState.type is AuthState.AccountType.Standard
        PersonalDetailsData(name, email, requiresPassword)
    }
}
