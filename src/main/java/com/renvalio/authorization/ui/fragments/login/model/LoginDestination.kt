package com.renvalio.authorization.ui.fragments.login.model

/**
 * Where the login screen goes next, as LoginViewModel decides and LoginFragment acts on it: send the
 * credentials (again, with the answer to a challenge), show the challenge or the MFA step, or finish.
 */
sealed class LoginDestination {

    data class Login(
        val username: String,
        val password: String,
        var challengeAnswer: String? = null,
    ) : LoginDestination()

    data class ChallengeRequired(val challenge: String) : LoginDestination()

    data class Mfa(val mfaToken: String, val mfaTarget: String) : LoginDestination()

    object Finish : LoginDestination()
}
