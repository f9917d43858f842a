/*
 * Models each step of an auth flow as a sealed hierarchy, so a when over it can cover every case.
 * Steps without data are singletons, while the challenge, auto-login, MFA and account-creation
 * steps carry their own values.
 */
package app.auth5

sealed class AuthState {
    object Idle : AuthState()

    object Loading : AuthState()
    object Done : AuthState()
    data class Challenge(val challenge: String) : AuthState()
    object Verified : AuthState()
    data class AutoLogin(val conversationId: String?) : AuthState()
    object Logout : AuthState()
    object Reset : AuthState()
    data class Mfa(
        val mfaToken: String,
        val mfaTarget: String,
    ) : AuthState()

    data class CreateAccount(
        val email: String,
        val password: String,
        val name: String,
        val lastName: String? = null,
        var challengeAnswer: String? = null,
        val isOptedInToMarketing: Boolean = false,
    ) : AuthState()
}
