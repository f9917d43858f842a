package validation

import android.util.Patterns

/**
 * A phone number is valid when it matches the platform's phone pattern, as EmailValidator checks
 * an e-mail address against the platform's e-mail pattern.
 */
object PhoneNumberValidator {
    fun isValid(phoneNumber: String): Boolean = Patterns.PHONE.matcher(phoneNumber).matches()
}
