package validation

import android.util.Patterns

/**
 * Checks the shape of an e-mail address (the platform's e-mail pattern); the sign-in, sign-up,
 * forgot-password and account-info forms use it before they send anything.
 */
object EmailValidator {
    fun isValid(email: String): Boolean = Patterns.EMAIL_ADDRESS.matcher(email).matches()
}
