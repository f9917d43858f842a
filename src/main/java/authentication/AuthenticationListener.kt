package authentication

/**
 * Told how a sign-in that a screen started (through its login result delegate) ended.
 */
interface AuthenticationListener {
    fun onAuthenticationSuccessful()

    fun onAuthenticationFailed()
}
