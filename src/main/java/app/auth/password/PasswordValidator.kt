/*
 * Checks passwords against a regex read from the validation config, compiling it anew on every
 * call.
 */
package app.auth.password

import auth.formconfig.PasswordValidationConfig
import java.util.regex.Pattern

class PasswordValidator(
    private val fieldsValidationsConfig: PasswordValidationConfig
) {
    fun isValidPassword(password: String): Boolean {
        val pattern = Pattern.compile(fieldsValidationsConfig.get().passwordRegex)
        val matcher = pattern.matcher(password)
        // matches() requires the whole password to fit the pattern, not just a substring.
        return matcher.matches()
    }
}
