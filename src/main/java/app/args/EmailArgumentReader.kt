/*
 * Pulls a required email out of an arguments Bundle, throwing when the Bundle or value is missing
 * or blank.
 */
package app.args

import android.os.Bundle

class EmailArgumentReader {
    @Throws(NullPointerException::class, IllegalArgumentException::class)
    fun requireEmail(arguments: Bundle?): String {
        // A null Bundle also yields null here, so both cases reach the NullPointerException.
        val email = arguments?.getString("INTENT_EXTRA_EMAIL")
        if (email == null) {
            throw NullPointerException("This information is required. Should never instantiate fragment without this object.")
        } else if (email.isBlank()) {
            throw IllegalArgumentException("This information is required. Should never instantiate without a valid email.")
        }
        return email
    }
}
