/*
 * Picks a date of birth. It uses the domain value when verification is enabled and that value is
 * not blank, otherwise the auth-state value, and the display value only if the chosen value is
 * empty.
 */
package checkout.customerdetails.errors

class DateOfBirthResolver {
    fun resolveDateOfBirth(
        dateOfBirthDomain: String?,
        dateOfBirthAuthStateProvider: String,
        dateOfBirthDisplay: String?,
        isDateOfBirthVerificationEnabled: Boolean,
    ): String? {
        val resolvedDateOfBirth = if (dateOfBirthDomain.isNullOrBlank() || !isDateOfBirthVerificationEnabled) {
            dateOfBirthAuthStateProvider
        } else {
            dateOfBirthDomain
        }
        return resolvedDateOfBirth.ifEmpty { dateOfBirthDisplay }
    }
}
