package login

import authentication.AuthenticationListener

/** The listener a screen binds when it no longer wants sign-in results. */
object LoginResult {
    fun default(): AuthenticationListener = object : AuthenticationListener {
        override fun onAuthenticationSuccessful() = Unit

        override fun onAuthenticationFailed() = Unit
    }
}
